// Stand-in for the org.openani.mediamp player library, which is not served here: only the player
// state that the app reads. Whoever owns the player drives it by emitting these values.
package org.openani.mediamp

enum class PlayerState(internal val mediaLoaded: Boolean) {
    /** No media is loaded. */
    STOPPED(false),
    READY(true),
    PLAYING(true),
    PAUSED(true),
    FINISHED(true),
    /** Loading or playing the media failed. */
    ERROR(false),
}

/**
 * Whether the player holds a media it can play.
 */
fun PlayerState.isMediaLoaded(): Boolean = mediaLoaded

@JvmName("isMediaLoadedOf")
fun isMediaLoaded(state: PlayerState): Boolean = state.isMediaLoaded()
