package me.him188.ani.app.ui.playback

import androidx.compose.runtime.MutableState

class SelectEpisodeAction(
    private val history: PlaybackHistoryUiItem,
    private val selectionModeDelegate: MutableState<Boolean>,
    private val selectedEpisodeIdsDelegate: MutableState<Set<Int>>,
) : () -> Unit {
    override operator fun invoke() {
        selectionModeDelegate.value = true
        // A new set is assigned so observers see the change; re-adding an id does nothing.
        selectedEpisodeIdsDelegate.value = selectedEpisodeIdsDelegate.value + history.episodeId
    }
}
