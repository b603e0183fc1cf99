package me.him188.ani.app.domain.media.selector.filter

import me.him188.ani.app.data.models.preference.MediaPreference
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.media.selector.MediaExclusionReason

/** The media selector's filtering. */
class MediaSelectorFilterSortAlgorithm {
    /**
     * Leaves out the media that don't match a set field of [preference] (alliance, resolution, subtitle language);
     * already excluded media stay excluded.
     */
    fun filterByPreference(list: List<MaybeExcludedMedia>, preference: MediaPreference): List<MaybeExcludedMedia> =
        list.map { maybe ->
            if (maybe !is MaybeExcludedMedia.Included) return@map maybe
            val p = maybe.original.properties
            val matches = (preference.alliance == null || p.alliance == preference.alliance) &&
                (preference.resolution == null || p.resolution == preference.resolution) &&
                (preference.subtitleLanguageId == null || preference.subtitleLanguageId in p.subtitleLanguageIds)
            if (matches) maybe else MaybeExcludedMedia.Excluded(maybe.original, MediaExclusionReason.NotPreferred)
        }
}
