package me.him188.ani.app.domain.media.selector

import me.him188.ani.datasources.api.Media

/** Why the selector left a media out. */
enum class MediaExclusionReason { UnrelatedEpisode, FromDisabledSource, NotPreferred }

/** A candidate media of the selector, kept ([Included]) or left out ([Excluded]) with its reason. */
sealed class MaybeExcludedMedia {
    abstract val original: Media

    data class Included(override val original: Media) : MaybeExcludedMedia() {
        val result: Media get() = original
    }

    data class Excluded(override val original: Media, val exclusionReason: MediaExclusionReason) : MaybeExcludedMedia()
}
