package me.him188.ani.datasources.api.topic.titles

import me.him188.ani.datasources.api.topic.SubtitleLanguage

/**
 * Reads labels out of a raw release title. Labels are the bracketed or spaced tokens such as
 * `[简日双语]`, `CHS` or `繁體`; only the subtitle-language labels are read so far.
 */
class LabelFirstRawTitleParser {
    /** The languages named in [title], in first-seen order. */
    fun parseSubtitleLanguages(title: String): List<SubtitleLanguage> {
        val labels = title.split(SEPARATORS).filter { it.isNotBlank() }.map { it.lowercase() }
        // Latin codes must be the whole label ("sc" in "disc" is no label); a Chinese mark may
        // stand inside a longer label such as "简日双语".
        fun names(codes: Set<String>, mark: Char) = labels.any { it in codes || mark in it }
        return buildList {
            if (names(SIMPLIFIED, '简')) add(SubtitleLanguage.ChineseSimplified)
            if (names(TRADITIONAL, '繁')) add(SubtitleLanguage.ChineseTraditional)
        }
    }

    private companion object {
        val SEPARATORS = Regex("""[\s\[\]【】()（）_&/|+\-]+""")
        val SIMPLIFIED = setOf("chs", "gb", "sc")
        val TRADITIONAL = setOf("cht", "big5", "tc")
    }
}
