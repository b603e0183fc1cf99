/*
 * Exposes Navigation 3's defaultContentKey as a function value mapping any entry to its key.
 */
package me.him188.ani.app.ui.settings

import androidx.navigation3.runtime.defaultContentKey

private val SettingsEntryContentKey: (Any) -> Any = { defaultContentKey(it) }
