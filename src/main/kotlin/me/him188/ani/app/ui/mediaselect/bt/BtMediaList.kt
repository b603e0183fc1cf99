/*
 * Shows the BT list of the media selector, with chips for resolution, subtitle language and
 * alliance. Each chip row is bound to one field of the saved media preference. BtFilterState wraps
 * those three fields and exposes the whole preference as a flow. BtMediaList collects that flow,
 * passes it with the candidates to projectBtList, and draws the chips and rows it returns. A chip
 * or clear click launches a suspend update in the composition's scope. The saved preference then
 * comes back through the flow and reprojects the list.
 */
package me.him188.ani.app.ui.mediaselect.bt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch
import me.him188.ani.app.data.models.preference.MediaPreference
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.media_select_bt_clear_preferences
import me.him188.ani.app.ui.mediafetch.MediaPreferenceItemState
import me.him188.ani.datasources.api.Media
import org.jetbrains.compose.resources.stringResource

/** The filter sheet's three preferences, saved in [settings]' media preference. */
class BtFilterState(settings: SettingsRepository) {
    /**
     * Each item reads one field of MediaPreference and writes it back with copy, leaving the other
     * fields as they were. Writing null clears that field.
     */
    val resolution = MediaPreferenceItemState(settings.mediaPreference, { it.resolution }) { copy(resolution = it) }
    val subtitleLanguageId =
        MediaPreferenceItemState(settings.mediaPreference, { it.subtitleLanguageId }) { copy(subtitleLanguageId = it) }
    val alliance = MediaPreferenceItemState(settings.mediaPreference, { it.alliance }) { copy(alliance = it) }
    /**
     * The whole preference as a flow. BtMediaList collects it to know which chips are currently
     * preferred.
     */
    val preference = settings.mediaPreference.flow
}

/**
 * The BT list of the media selector: filter chips over the facets of [filtered] (or of [subject] when the episode
 * filter is off), then the included rows, then the excluded ones. A chip click saves or removes the preference.
 */
@Composable
fun BtMediaList(
    filtered: List<MaybeExcludedMedia>,
    subject: List<MaybeExcludedMedia>,
    selected: Media?,
    state: BtFilterState,
    onSelect: (Media) -> Unit,
    modifier: Modifier = Modifier,
    episodeFilterEnabled: Boolean = true,
    sourceFilter: String? = null,
) {
    val scope = rememberCoroutineScope()
    // Uses MediaPreference.empty until the settings flow emits its first value.
    val preference by state.preference.collectAsState(MediaPreference.empty)
    // Recomputed only when one of these keys changes. A preference saved by a chip click arrives
    // here as a new preference value and so triggers a new projection.
    val presentation = remember(filtered, subject, preference, selected, episodeFilterEnabled, sourceFilter) {
        projectBtList(BtCandidates(filtered, subject, preference, selected), episodeFilterEnabled, sourceFilter)
    }
    LazyColumn(modifier) {
        item {
            Column {
                // The callback gets null when the already preferred chip is clicked, so
                // preferResolution receives either a new value or a removal.
                FilterChips(presentation.resolutionOptions, presentation.preferredResolution) {
                    scope.launch { preferResolution(it, state.resolution) }
                }
                FilterChips(presentation.subtitleLanguageOptions, presentation.preferredSubtitleLanguageId) {
                    scope.launch { preferSubtitleLanguage(it, state.subtitleLanguageId) }
                }
                FilterChips(presentation.allianceOptions, presentation.preferredAlliance) {
                    scope.launch { preferAlliance(it, state.alliance) }
                }
                // Clears all three preferences one after another in a single launched coroutine.
                TextButton({ scope.launch { clearPreferences(state.resolution, state.subtitleLanguageId, state.alliance) } }) {
                    Text(stringResource(Lang.media_select_bt_clear_preferences))
                }
            }
        }
        // Included rows come first and excluded ones after them, all in one lazy list below the
        // chip header.
        items(presentation.includedRows.size) { BtRowItem(presentation.includedRows[it], onSelect) }
        items(presentation.excludedRows.size) { BtRowItem(presentation.excludedRows[it], onSelect) }
    }
}

/** One chip per option; clicking the preferred one removes the preference (null). */
@Composable
private fun FilterChips(options: List<String>, preferred: String?, onClick: (String?) -> Unit) {
    FlowRow(Modifier.fillMaxWidth()) {
        options.forEach { option ->
            FilterChip(option == preferred, { onClick(option.takeIf { it != preferred }) }, label = { Text(option) })
        }
    }
}

@Composable
private fun BtRowItem(row: BtRow, onSelect: (Media) -> Unit) {
    // A row with a non-null exclusion gets a grey title, and the current media gets a check mark.
    // Every row can still be clicked to select its media, excluded ones too.
    ListItem(
        headlineContent = { Text(row.media.originalTitle, color = if (row.exclusion != null) Color.Gray else Color.Unspecified) },
        supportingContent = {
            Text(listOf(row.media.mediaSourceId, row.media.properties.resolution, row.media.properties.alliance).joinToString(" · "))
        },
        trailingContent = if (row.isCurrent) ({ Text("✓") }) else null,
        modifier = Modifier.clickable { onSelect(row.media) },
    )
}
