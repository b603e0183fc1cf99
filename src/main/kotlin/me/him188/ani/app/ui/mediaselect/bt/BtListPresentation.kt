package me.him188.ani.app.ui.mediaselect.bt

import me.him188.ani.app.data.models.preference.MediaPreference
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.media.selector.filter.MediaSelectorFilterSortAlgorithm
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.source.MediaSourceKind

/**
 * The presentation of the BT media list: the included rows, the excluded rows, the source
 * counts and the facet options gathered from the candidate set.
 *
 * Everything here is a pure function of the candidates and the given inputs; no Compose dependency.
 */
data class BtListPresentation(
    val includedRows: List<BtRow>,
    val excludedRows: List<BtRow>,

    /** The currently selected media, if any. */
    val currentSelected: Media?,

    /** Whether the episode-filtered candidate set was used. */
    val effectiveEpisodeFilterEnabled: Boolean,

    // --- Source state ---

    /** The source id the rows are narrowed to, or null for every source. */
    val wantEffectiveSourceId: String?,

    /** mediaSourceId -> number of BT / local-cache rows in the candidate slice (before the source narrow). */
    val sourceIdsPresent: Map<String, Int>,

    /** Number of BT / local-cache rows in the candidate slice (before the source narrow). */
    val totalCount: Int,

    // --- Applied preference ---

    /** The preferred resolution, if it is present in the candidate set. */
    val preferredResolution: String?,

    /** The preferred subtitle-language id, if it is present in the candidate set. */
    val preferredSubtitleLanguageId: String?,

    /** The preferred alliance, if it is present in the candidate set. */
    val preferredAlliance: String?,

    // --- Facets, driven from the candidate set ---

    /** Distinct non-blank resolutions present in the candidate set. */
    val resolutionOptions: List<String>,

    /** Distinct subtitle-language ids present in the candidate set. */
    val subtitleLanguageOptions: List<String>,

    /** Distinct non-blank alliances present in the candidate set. */
    val allianceOptions: List<String>,

    /** Whether the BT tab row is shown. */
    val showTabs: Boolean,
)

/**
 * Project the [BtListPresentation] from [candidates]: the BT / local-cache rows split into
 * included and excluded segments, after applying the selected source.
 *
 * @param algorithm the filter algorithm used to apply the preference.
 */
fun projectBtList(
    candidates: BtCandidates,
    episodeFilterEnabled: Boolean,
    /**
     * Source id to narrow the rows to, or null for every source.
     */
    sourceFilter: String?,
    algorithm: MediaSelectorFilterSortAlgorithm = MediaSelectorFilterSortAlgorithm(),
): BtListPresentation {
    // BT-only slice: only BitTorrent / LocalCache sources are kept.
    val slice = if (episodeFilterEnabled) candidates.filtered else candidates.subject
    /**
     * Both kinds are kept, so a cached copy and a torrent of the same file can both appear as
     * rows.
     */
    val btOnly: List<MaybeExcludedMedia> = slice.filter { maybe ->
        maybe.original.kind == MediaSourceKind.BitTorrent || maybe.original.kind == MediaSourceKind.LocalCache
    }

    // Row counts per source over the whole BT slice.
    val sourceIdsPresent = LinkedHashMap<String, Int>()

    // Facets driven from the full BT slice.
    val allResolutions = LinkedHashSet<String>()
    val allSubtitleLanguages = LinkedHashSet<String>()
    val allAlliances = LinkedHashSet<String>()

    // one pass over the BT set: source counts + facet gathering.
    for (maybe in btOnly) {
        val m = maybe.original
        val sourceId = m.mediaSourceId
        // Counted before the source narrow, so every source keeps its count while one is picked;
        // rows from "a", "a", "b" give {a=2, b=1}, in first-seen order.
        sourceIdsPresent[sourceId] = (sourceIdsPresent[sourceId] ?: 0) + 1
        // Null or blank resolutions add no facet option, so a preferred resolution that is blank
        // is never applied.
        m.properties.resolution?.takeIf { it.isNotBlank() }?.let { allResolutions.add(it) }
        allSubtitleLanguages.addAll(m.properties.subtitleLanguageIds)
        m.properties.alliance?.takeIf { it.isNotBlank() }?.let { allAlliances.add(it) }
    }

    // The BT tab row is not shown.
    val showTabs = false
    // Preference built on the empty preference from the candidates' preference.
    val rawPreference = candidates.preference
    /**
     * Starting from the empty preference, only alliance, resolution and subtitle language are
     * carried over from the raw preference; its other fields are dropped.
     */
    val effectivePreference = MediaPreference.empty.copy(
        // A preferred value is only applied if some BT row in the candidate set has it.
        alliance = rawPreference.alliance?.takeIf { it in allAlliances },
        resolution = rawPreference.resolution?.takeIf { it in allResolutions },
        subtitleLanguageId = rawPreference.subtitleLanguageId?.takeIf { it in allSubtitleLanguages },
    )

    // Ids of the rows kept by the preference-applied algorithm run. Rows not excluded by the
    // candidate set but absent here are "below preference".
    val preferenceKept: Set<String> = algorithm
        .filterByPreference(btOnly, effectivePreference)
        .mapNotNull { if (it is MaybeExcludedMedia.Included) it.result.mediaId else null }
        .toHashSet()

    // One include decision per row, optionally narrowed to the picked source.
    val included = ArrayList<BtRow>()
    val excluded = ArrayList<BtRow>()
    for (maybe in btOnly) {
        val m = maybe.original
        // The narrow comes after counting and facet gathering, so options and counts still cover
        // every source.
        if (sourceFilter != null && m.mediaSourceId != sourceFilter) continue

        val excludedByAlgorithm = maybe is MaybeExcludedMedia.Excluded
        // Membership is by mediaId, so rows sharing an id share the below-preference outcome.
        val below = maybe !is MaybeExcludedMedia.Excluded &&
                m.mediaId !in preferenceKept

        val effectiveExcluded = excludedByAlgorithm || below
        // An algorithm exclusion wins over below-preference, so such a row keeps its own reason.
        val exclusionReason = when {
            excludedByAlgorithm ->
                BtRowExclusion.Reason((maybe as MaybeExcludedMedia.Excluded).exclusionReason)

            below ->
                BtRowExclusion.BelowPreference

            else -> null
        }

        // With no selection, no row is current; otherwise a row is current only if it equals the
        // selected media.
        val row = BtRow(
            media = m,
            exclusion = exclusionReason,
            isCurrent = m == candidates.selected,
        )
        // Each row lands in exactly one list, and both lists keep the slice order.
        if (effectiveExcluded) excluded += row else included += row
    }

    /**
     * totalCount is taken before the source narrow, so it can exceed the included plus excluded
     * rows.
     */
    return BtListPresentation(
        includedRows = included,
        excludedRows = excluded,
        currentSelected = candidates.selected,
        effectiveEpisodeFilterEnabled = episodeFilterEnabled,
        wantEffectiveSourceId = sourceFilter,
        sourceIdsPresent = sourceIdsPresent,
        totalCount = btOnly.size,
        preferredResolution = effectivePreference.resolution,
        preferredSubtitleLanguageId = effectivePreference.subtitleLanguageId,
        preferredAlliance = effectivePreference.alliance,
        resolutionOptions = allResolutions.toList(),
        subtitleLanguageOptions = allSubtitleLanguages.toList(),
        allianceOptions = allAlliances.toList(),
        showTabs = showTabs,
    )
}
