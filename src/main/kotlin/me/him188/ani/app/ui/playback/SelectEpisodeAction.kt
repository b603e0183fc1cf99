/*
 * Callback that turns on selection mode and adds one history entry's episode id to the selected
 * set; adding an id already selected leaves the set unchanged.
 */
package me.him188.ani.app.ui.playback

import androidx.compose.runtime.MutableState

class SelectEpisodeAction(
    private val history: PlaybackHistoryUiItem,
    private val selectionMode: MutableState<Boolean>,
    private val selectedEpisodeIds: MutableState<Set<Int>>,
) : () -> Unit {
    override operator fun invoke() {
        selectionMode.value = true
        selectedEpisodeIds.value = selectedEpisodeIds.value + history.episodeId
    }
}
