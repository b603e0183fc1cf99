package me.him188.ani.app.data.models.preference

import kotlinx.serialization.Serializable

/** The media the user prefers; a null field prefers nothing. Saved with the settings. */
@Serializable
data class MediaPreference(
    val alliance: String? = null,
    val resolution: String? = null,
    val subtitleLanguageId: String? = null,
) {
    companion object {
        val empty = MediaPreference()
    }
}
