package me.him188.ani.app.videoplayer.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Keeps the player's controller shown while requested, e.g. while a dropdown of the controller is open. */
class AlwaysOnRequester {
    var isRequested by mutableStateOf(false)
        private set

    fun requestAlwaysOn() {
        isRequested = true
    }

    fun cancelRequest() {
        isRequested = false
    }
}
