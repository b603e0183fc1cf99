/*
 * Sets or clears the alliance choice: a null value calls removePreference, and any other string is
 * passed to prefer.
 */
package me.him188.ani.app.ui.mediaselect.bt

import me.him188.ani.app.ui.mediafetch.MediaPreferenceItemState

internal suspend fun preferAlliance(
    value: String?,
    alliance: MediaPreferenceItemState<String>,
) {
    if (value == null) alliance.removePreference() else alliance.prefer(value)
}
