/*
 * Calls removePreference on the resolution, subtitle-language and alliance states in that order,
 * each suspending call finishing before the next starts.
 */
package me.him188.ani.app.ui.mediaselect.bt

import me.him188.ani.app.ui.mediafetch.MediaPreferenceItemState

internal suspend fun clearPreferences(
    resolution: MediaPreferenceItemState<String>,
    subtitleLanguageId: MediaPreferenceItemState<String>,
    alliance: MediaPreferenceItemState<String>,
) {
    resolution.removePreference()
    subtitleLanguageId.removePreference()
    alliance.removePreference()
}
