package me.him188.ani.app.navigation

/**
 * The tabs of the settings screen's drawer.
 */
enum class SettingsTab {
    ACCOUNT,
    MEDIA_SOURCE,
    PROXY,
    BT,
    PIKPAK,
    PLAYBACK_HISTORY,
    UPDATE,
    ABOUT,
    DEBUG,
}
