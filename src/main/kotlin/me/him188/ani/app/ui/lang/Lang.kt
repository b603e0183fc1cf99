package me.him188.ani.app.ui.lang

/**
 * Receiver of the string accessors in Strings_commonMain.kt: callers import a key from this package
 * and read it as `Lang.<key>`.
 */
object Lang

/**
 * The same receiver under its lower-case name, for callers that read `lang.<key>`.
 */
val lang: Lang get() = Lang
