package me.him188.ani.app.ui.mediaselect.bt

import me.him188.ani.app.data.models.preference.MediaPreference
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.media.selector.MediaExclusionReason
import me.him188.ani.datasources.api.Media

/**
 * The selector's candidates for the BT list: [filtered] for the episode, [subject] for the whole subject, the saved
 * [preference] and the [selected] media.
 */
data class BtCandidates(
    val filtered: List<MaybeExcludedMedia>,
    val subject: List<MaybeExcludedMedia>,
    val preference: MediaPreference,
    val selected: Media?,
)

/** A row of the BT list; [exclusion] is null for an included row. */
data class BtRow(val media: Media, val exclusion: BtRowExclusion?, val isCurrent: Boolean)

sealed class BtRowExclusion {
    data class Reason(val reason: MediaExclusionReason) : BtRowExclusion()

    /** Kept by the selector but left out by the preference. */
    data object BelowPreference : BtRowExclusion()
}
