/*
 * Sets or clears the subtitle-language choice: null calls removePreference, and any other id is
 * passed to prefer.
 */
package me.him188.ani.app.ui.mediaselect.bt

import me.him188.ani.app.ui.mediafetch.MediaPreferenceItemState

internal suspend fun preferSubtitleLanguage(
    value: String?,
    subtitleLanguageId: MediaPreferenceItemState<String>,
) {
    if (value == null) subtitleLanguageId.removePreference() else subtitleLanguageId.prefer(value)
}
