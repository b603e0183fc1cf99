package me.him188.ani.app.domain.torrent

/**
 * What a torrent engine's downloader is started with, taken from the settings.
 */
data class TorrentServerConfig(
    val shareRatioLimit: Float,
)
