package me.him188.ani.app.ui.settings.danmaku

/** Whether [pattern] compiles as a regular expression. */
fun isValidRegex(pattern: String): Boolean = runCatching { Regex(pattern) }.isSuccess
