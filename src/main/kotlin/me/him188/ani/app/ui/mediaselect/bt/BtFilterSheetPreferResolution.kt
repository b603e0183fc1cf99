/*
 * Sets or clears the resolution choice: null calls removePreference, and any other string is
 * passed to prefer.
 */
package me.him188.ani.app.ui.mediaselect.bt

import me.him188.ani.app.ui.mediafetch.MediaPreferenceItemState

internal suspend fun preferResolution(
    value: String?,
    resolution: MediaPreferenceItemState<String>,
) {
    if (value == null) resolution.removePreference() else resolution.prefer(value)
}
