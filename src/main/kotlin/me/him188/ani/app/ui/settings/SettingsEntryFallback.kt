/*
 * Throws IllegalStateException naming the given screen, so the function never returns normally.
 */
package me.him188.ani.app.ui.settings

private fun SettingsEntryFallback(screen: Any): Nothing {
    error("Unknown screen $screen")
}
