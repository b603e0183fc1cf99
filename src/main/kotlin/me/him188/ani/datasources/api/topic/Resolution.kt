package me.him188.ani.datasources.api.topic

import kotlinx.serialization.Serializable

/**
 * A video resolution by its [id], e.g. "1080P".
 */
@Serializable
@JvmInline
value class Resolution(val id: String) {
    companion object {
        val R1080P: Resolution = Resolution("1080P")
    }
}

/**
 * A subtitle language by its [id].
 */
@Serializable
@JvmInline
value class SubtitleLanguage(val id: String) {
    companion object {
        val ChineseSimplified: SubtitleLanguage = SubtitleLanguage("CHS")
        val ChineseTraditional: SubtitleLanguage = SubtitleLanguage("CHT")
    }
}
