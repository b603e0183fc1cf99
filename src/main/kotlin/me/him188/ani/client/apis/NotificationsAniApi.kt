package me.him188.ani.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import me.him188.ani.client.infrastructure.ApiClient
import me.him188.ani.client.infrastructure.HttpResponse
import me.him188.ani.client.infrastructure.RequestConfig
import me.him188.ani.client.infrastructure.RequestMethod
import me.him188.ani.client.infrastructure.TypedBodyProvider
import me.him188.ani.client.infrastructure.toMultiValue
import me.him188.ani.client.models.AniMarkAllNotificationsReadRequest
import me.him188.ani.client.models.AniMarkNotificationsReadRequest
import me.him188.ani.client.models.AniNotification
import me.him188.ani.client.models.AniNotificationPage
import me.him188.ani.client.models.AniNotificationUnreadSummary

@Suppress(
    "UNCHECKED_CAST",
    "ArrayInDataClass",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "UnusedImport",
)
public class NotificationsAniApi(
  baseUrl: kotlin.String,
  httpClient: HttpClient,
) : ApiClient(baseUrl, httpClient) {

    /**
     * Get notification detail
     * 
     * @param notificationId 
     * @return me.him188.ani.client.models.AniNotification
     */
    public suspend fun getNotification(notificationId: kotlin.String): HttpResponse<me.him188.ani.client.models.AniNotification> {
        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableConfig = RequestConfig<kotlin.Unit>(
            method = RequestMethod.GET,
            path = "/v2/notifications/{notificationId}".replace("{notificationId}", "$notificationId"),
            query = mutableMapOf(),
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableBody = EmptyContent

        val response = request<kotlin.Unit>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        return HttpResponse(response, TypedBodyProvider(typeInfo<me.him188.ani.client.models.AniNotification>()))
    }

    /**
     * Get notification unread summary
     * 
     * @param categories 
     * @param excludeTypes 
     * @return me.him188.ani.client.models.AniNotificationUnreadSummary
     */
    public suspend fun getNotificationUnreadSummary(categories: kotlin.collections.List<kotlin.String>?, excludeTypes: kotlin.collections.List<kotlin.String>?): HttpResponse<me.him188.ani.client.models.AniNotificationUnreadSummary> {
        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableConfig = RequestConfig<kotlin.Unit>(
            method = RequestMethod.GET,
            path = "/v2/notifications/unread-summary",
            query = mutableMapOf<String, List<String>>().apply {
                categories?.let{ put("categories", categories.toMultiValue("csv")) }
                excludeTypes?.let{ put("excludeTypes", excludeTypes.toMultiValue("csv")) }
            },
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableBody = EmptyContent

        val response = request<kotlin.Unit>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        return HttpResponse(response, TypedBodyProvider(typeInfo<me.him188.ani.client.models.AniNotificationUnreadSummary>()))
    }

    /**
     * List notifications
     * 
     * @param category 
     * @param excludeTypes 
     * @param after 
     * @param limit 
     * @return me.him188.ani.client.models.AniNotificationPage
     */
    public suspend fun listNotifications(category: kotlin.String?, excludeTypes: kotlin.collections.List<kotlin.String>?, after: kotlin.String?, limit: kotlin.Int?): HttpResponse<me.him188.ani.client.models.AniNotificationPage> {
        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableConfig = RequestConfig<kotlin.Unit>(
            method = RequestMethod.GET,
            path = "/v2/notifications",
            query = mutableMapOf<String, List<String>>().apply {
                category?.let{ put("category", listOf(category.toString())) }
                excludeTypes?.let{ put("excludeTypes", excludeTypes.toMultiValue("csv")) }
                after?.let{ put("after", listOf(after.toString())) }
                limit?.let{ put("limit", listOf(limit.toString())) }
            },
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableBody = EmptyContent

        val response = request<kotlin.Unit>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        return HttpResponse(response, TypedBodyProvider(typeInfo<me.him188.ani.client.models.AniNotificationPage>()))
    }

    /**
     * Mark all notifications as read
     * 
     * @param aniMarkAllNotificationsReadRequest 
     * @return kotlin.Any
     */
    public suspend fun markAllNotificationsRead(aniMarkAllNotificationsReadRequest: AniMarkAllNotificationsReadRequest): HttpResponse<kotlin.Any> {
        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableConfig = RequestConfig<kotlin.Unit>(
            method = RequestMethod.POST,
            path = "/v2/notifications/read-all",
            query = mutableMapOf(),
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableBody = aniMarkAllNotificationsReadRequest

        val response = jsonRequest<kotlin.Unit>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        return HttpResponse(response, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }

    /**
     * Mark notifications as read
     * 
     * @param aniMarkNotificationsReadRequest 
     * @return kotlin.Any
     */
    public suspend fun markNotificationsRead(aniMarkNotificationsReadRequest: AniMarkNotificationsReadRequest): HttpResponse<kotlin.Any> {
        val localVariableAuthNames = listOf<String>("auth-jwt")

        val localVariableConfig = RequestConfig<kotlin.Unit>(
            method = RequestMethod.POST,
            path = "/v2/notifications/read",
            query = mutableMapOf(),
            headers = mutableMapOf(),
            requiresAuthentication = true,
        )

        val localVariableBody = aniMarkNotificationsReadRequest

        val response = jsonRequest<kotlin.Unit>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        return HttpResponse(response, TypedBodyProvider(typeInfo<kotlin.Any>()))
    }

}
