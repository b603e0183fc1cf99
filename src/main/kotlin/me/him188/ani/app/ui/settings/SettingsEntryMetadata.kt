/*
 * Builds a function that ignores its argument and always returns the same metadata map.
 */
package me.him188.ani.app.ui.settings

private fun SettingsEntryMetadata(metadata: Map<String, Any>): (Any) -> Map<String, Any> = { metadata }
