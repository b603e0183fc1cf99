package me.him188.ani.app.videoplayer.ui

/** What a side sheet of the player can do: go back to what was shown before it. */
fun interface VideoSideSheetScope {
    fun goBack()
}
