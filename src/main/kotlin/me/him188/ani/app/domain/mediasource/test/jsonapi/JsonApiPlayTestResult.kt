package me.him188.ani.app.domain.mediasource.test.jsonapi

import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiPreparedRequest
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiResponse
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiVideoResult

/** The outcome of the tester's play step, shown in the play pane. */
sealed class JsonApiPlayTestResult {
    /** The play request was sent; [video] is null when there was no JSON answer to read. */
    data class Success(
        val request: JsonApiPreparedRequest,
        val response: JsonApiResponse?,
        val video: JsonApiVideoResult?,
    ) : JsonApiPlayTestResult()

    /** The episode list gives the video, so no play request is needed. */
    data class EpisodeListVideo(val videoUrl: String?) : JsonApiPlayTestResult()

    data object InvalidConfig : JsonApiPlayTestResult()
    data class ApiError(val e: RepositoryException) : JsonApiPlayTestResult()
    data class UnknownError(val e: Throwable) : JsonApiPlayTestResult()
}
