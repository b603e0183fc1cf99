package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

/**
 * The play stage: the request that yields an episode's video, and where the URL stands in the
 * answer. With [selectCandidates] set, the answer lists candidates, each with its URL at
 * [selectVideoUrl] and its channel at [selectCandidateChannel]; the one of the episode's channel is
 * taken, or the first when [fallbackToFirstCandidate].
 *
 * @property videoHeaders "Name: value" lines the player sends with the video, templated with the
 * play variables.
 */
@Serializable
data class JsonApiPlayStage(
    val request: JsonApiRequestConfig = JsonApiRequestConfig(),
    val selectCandidates: String = "",
    val selectCandidateChannel: String = "",
    val selectVideoUrl: String = "\$.url",
    val fallbackToFirstCandidate: Boolean = false,
    val referer: String = "",
    val videoHeaders: String = "",
) {
    fun isValid(): Boolean = request.isValid() && selectVideoUrl.isNotBlank()
}
