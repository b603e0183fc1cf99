package me.him188.ani.app.domain.media.selector

/** Why the selector left a media out ([MaybeExcludedMedia.Excluded]). */
enum class MediaExclusionReason { UnrelatedEpisode, FromDisabledSource, NotPreferred }
