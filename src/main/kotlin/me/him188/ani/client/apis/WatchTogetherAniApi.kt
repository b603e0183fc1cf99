/*
 * Wraps three authenticated POST endpoints of a watch-together room service: joining a room,
 * leaving one, and reporting playback state. Each method builds a RequestConfig with empty query
 * and header maps and passes it, with the request model as body, to the inherited jsonRequest. The
 * raw result is then wrapped in HttpResponse together with a TypedBodyProvider for the expected
 * body type. The methods keep no state of their own beyond what ApiClient receives in the
 * constructor. Room ids go into the URL template by plain string replacement.
 */
package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.util.reflect.typeInfo
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.models.AniJoinWatchTogetherRoomRequest
import me.him188.ani.client.models.AniLeaveWatchTogetherRoomRequest
import me.him188.ani.client.models.AniReportWatchTogetherStateRequest
import me.him188.ani.client.models.AniWatchTogetherJoinResponse
import me.him188.ani.client.models.AniWatchTogetherReportResponse

/**
 * baseUrl and httpClient go unchanged to ApiClient, whose jsonRequest every method below calls.
 */
class WatchTogetherAniApi(
    baseUrl: String,
    httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * 加入同步播放的房间
     * 
     * @return [AniWatchTogetherJoinResponse]
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun joinWatchTogetherRoom(aniJoinWatchTogetherRoomRequest: AniJoinWatchTogetherRoomRequest) : HttpResponse<AniWatchTogetherJoinResponse> {
        
        
        // "auth-jwt" is the auth scheme name handed to jsonRequest, paired with
        // requiresAuthentication = true in the config below.
        val localVariableAuthNames = listOf<String>("auth-jwt")

        
        val localVariableBody = aniJoinWatchTogetherRoomRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // The join path has no placeholder, so unlike leave and report, any room choice travels
        // only in the request body.
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/v2/watch-together/rooms/join",
            localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The reified typeInfo call captures AniWatchTogetherJoinResponse at compile time, so
        // TypedBodyProvider keeps the full runtime type despite generic erasure.
        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<AniWatchTogetherJoinResponse>())
        )
    }

    /**
     * 离开一个同步播放的房间
     * 
     * @return [kotlin.Any]
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun leaveWatchTogetherRoom(roomId: kotlin.String, aniLeaveWatchTogetherRoomRequest: AniLeaveWatchTogetherRoomRequest) : HttpResponse<Any> {
        
        
        val localVariableAuthNames = listOf<String>("auth-jwt")

        
        val localVariableBody = aniLeaveWatchTogetherRoomRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // For roomId "abc" the path becomes "/v2/watch-together/rooms/abc/leave"; this method
        // inserts the id as-is, with no URL encoding.
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/v2/watch-together/rooms/{roomId}/leave".replace("{"+"roomId"+"}", roomId.toString()),
            localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The body is typed only as Any, so callers get no structured model for the leave result.
        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<Any>())
        )
    }

    /**
     * 客户端上报播放状态
     * 
     * @return [AniWatchTogetherReportResponse]
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun reportWatchTogetherState(roomId: kotlin.String, aniReportWatchTogetherStateRequest: AniReportWatchTogetherStateRequest) : HttpResponse<AniWatchTogetherReportResponse> {
        
        
        val localVariableAuthNames = listOf<String>("auth-jwt")

        
        val localVariableBody = aniReportWatchTogetherStateRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Same substitution as in leave; only the trailing "report" segment and the body type
        // differ.
        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/v2/watch-together/rooms/{roomId}/report".replace("{"+"roomId"+"}", roomId.toString()),
            localVariableHeaders,
            query = localVariableQuery,
            requiresAuthentication = true
        )

        // The body is read as AniWatchTogetherReportResponse, captured through reified typeInfo as
        // in join.
        return HttpResponse(
            jsonRequest(
                localVariableConfig,
                localVariableBody,
                localVariableAuthNames
            ),
            TypedBodyProvider(typeInfo<AniWatchTogetherReportResponse>())
        )
    }
}
