/*
 * Immutable display record for one episode's pending sync entry; either operation id may be null.
 */
package me.him188.ani.app.ui.playback

data class PlaybackHistorySyncStatusUiItem(
    val episodeId: Int,
    val operationNames: List<String>,
    val subjectName: String?,
    val episodeName: String?,
    val versionMillis: Long,
    val playbackOpId: Long?,
    val collectionOpId: Long?,
)
