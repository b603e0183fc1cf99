package me.him188.ani.app.navigation

/**
 * The tabs of the settings screen's drawer.
 */
enum class SettingsTab {
    ACCOUNT,
    UPDATE,
    ABOUT,
    DEBUG,
}
