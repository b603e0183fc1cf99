package me.him188.ani.app.domain.mediasource.test.jsonapi

import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiEpisodeInfo
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSubjectInfo
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiVariables
import me.him188.ani.app.domain.mediasource.test.TestEpisodePresentation

/** An episode the tester found, which can be picked for the play step. */
data class JsonApiTestEpisode(
    val presentation: TestEpisodePresentation,
    val subjectInfo: JsonApiSubjectInfo,
    val episode: JsonApiEpisodeInfo,
) {
    /** The variables of the play request for this episode. */
    val playVariables: Map<String, String> get() = JsonApiVariables.play(subjectInfo, episode)

    val channelMatch: String? get() = episode.channelMatch
}
