package me.him188.ani.app.domain.mediasource

import org.slf4j.Logger

object MediaSourceEngineHelpers {
    /** The player this platform plays with, as named in a source's list of supported players. */
    const val PLATFORM_PLAYER: String = "vlc"

    private val SPECIAL = Regex("""[^\p{L}\p{N}\s]+""")
    private val SPACES = Regex("""\s+""")

    /**
     * The keyword searched for [subjectName]: punctuation turned into spaces when [removeSpecial],
     * then only the first word when [useOnlyFirstWord].
     */
    fun getSearchKeyword(subjectName: String, removeSpecial: Boolean, useOnlyFirstWord: Boolean): String {
        var keyword = subjectName.trim()
        if (removeSpecial) keyword = SPECIAL.replace(keyword, " ").trim()
        keyword = SPACES.replace(keyword, " ")
        if (useOnlyFirstWord) keyword = keyword.substringBefore(' ')
        return keyword
    }

    /**
     * Whether a source that only works with [onlySupportsPlayers] (empty: with every player) can
     * play here; a source that can't is logged and skipped.
     */
    fun isSupportedByPlatformPlayer(onlySupportsPlayers: List<String>, displayName: String, logger: Logger): Boolean {
        if (onlySupportsPlayers.isEmpty()) return true
        if (onlySupportsPlayers.any { it.equals(PLATFORM_PLAYER, ignoreCase = true) }) return true
        logger.info("Media source '$displayName' only supports players $onlySupportsPlayers, skipped on this platform")
        return false
    }
}
