/*
 * Covers the BT candidate projection and the filter-chip preference helpers without any UI.
 * `media` builds minimal DefaultMedia values that differ only in id, source, resolution and kind.
 * The first test feeds a mix of included, excluded and WEB candidates into `projectBtList`, then
 * checks the rows, counts and facets. The second writes preferences through `BtFilterState` and
 * reads them back from a fresh `SettingsRepository` over the same directory, which shows the
 * changes were persisted.
 */
package me.him188.ani.app.ui.mediaselect.bt

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.models.preference.MediaPreference
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.media.selector.MediaExclusionReason
import me.him188.ani.datasources.api.DefaultMedia
import me.him188.ani.datasources.api.MediaProperties
import me.him188.ani.datasources.api.source.MediaSourceKind
import me.him188.ani.datasources.api.source.MediaSourceLocation
import me.him188.ani.datasources.api.topic.FileSize
import me.him188.ani.datasources.api.topic.ResourceLocation
import org.junit.jupiter.api.io.TempDir

class BtListTest {
    @TempDir
    lateinit var dataDir: File

    /**
     * The media id is "$source.$id", for example "a.1". Every item has subtitle language CHS and
     * alliance "Group"; only the resolution and the kind vary.
     */
    private fun media(id: String, source: String, resolution: String, kind: MediaSourceKind = MediaSourceKind.BitTorrent) =
        DefaultMedia(
            "$source.$id", source, "https://example.com/$id", ResourceLocation.WebVideo("https://example.com/v/$id"), "Title $id", 0,
            MediaProperties(null, null, listOf("CHS"), resolution, "Group", FileSize.unspecified, null),
            null, MediaSourceLocation.Online, kind,
        )

    @Test
    fun `rows split by algorithm and preference, counts and facets taken before the source narrow`() {
        val a1 = media("1", "a", "1080P")
        val a2 = media("2", "a", "720P")
        val b3 = media("3", "b", "1080P")
        val web = media("4", "w", "1080P", MediaSourceKind.WEB)
        val candidates = listOf(
            MaybeExcludedMedia.Included(a1), MaybeExcludedMedia.Included(a2),
            MaybeExcludedMedia.Excluded(b3, MediaExclusionReason.UnrelatedEpisode), MaybeExcludedMedia.Included(web),
        )
        // With a 720P preference, current media a2 and a narrow to source "a": a2 is included and
        // current, a1 (1080P) is excluded as below preference, and b3 drops out of the rows. b3
        // still counts in the source counts, while the WEB item is in neither the counts nor the
        // total of 3.
        val p = projectBtList(BtCandidates(candidates, emptyList(), MediaPreference(resolution = "720P", alliance = "None"), a2), true, "a")
        assertEquals(listOf(a2), p.includedRows.map { it.media })
        assertEquals(true, p.includedRows.single().isCurrent)
        assertEquals(listOf(BtRow(a1, BtRowExclusion.BelowPreference, false)), p.excludedRows)
        assertEquals(mapOf("a" to 2, "b" to 1), p.sourceIdsPresent)
        assertEquals(3, p.totalCount)
        // The options come from a1, a2 and b3, deduplicated to 1080P and 720P.
        assertEquals(listOf("1080P", "720P"), p.resolutionOptions)
        assertEquals("720P", p.preferredResolution)
        assertEquals(null, p.preferredAlliance) // "None" is no candidate's alliance

        // With an empty preference and a narrow to "b", b3 keeps its original exclusion reason,
        // wrapped in `BtRowExclusion.Reason`, and is not current because the current media is
        // null.
        val other = projectBtList(BtCandidates(candidates, emptyList(), MediaPreference.empty, null), true, "b")
        assertEquals(listOf(BtRow(b3, BtRowExclusion.Reason(MediaExclusionReason.UnrelatedEpisode), false)), other.excludedRows)
    }

    @Test
    fun `filter chips save the preference, a null value and clear remove it`() = runBlocking {
        val state = BtFilterState(SettingsRepository(dataDir))
        preferResolution("1080P", state.resolution)
        preferAlliance("Group", state.alliance)
        preferSubtitleLanguage("CHS", state.subtitleLanguageId)
        // A null value removes the alliance set two lines above, so the saved preference has no
        // alliance.
        preferAlliance(null, state.alliance)
        // A new repository over the same directory proves the values were written to disk, not
        // only held in memory.
        assertEquals(MediaPreference(resolution = "1080P", subtitleLanguageId = "CHS"), SettingsRepository(dataDir).mediaPreference.flow.first())
        // Clearing all three fields brings the stored preference back to `MediaPreference.empty`.
        clearPreferences(state.resolution, state.subtitleLanguageId, state.alliance)
        assertEquals(MediaPreference.empty, SettingsRepository(dataDir).mediaPreference.flow.first())
    }
}
