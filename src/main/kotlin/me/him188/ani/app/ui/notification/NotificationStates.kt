package me.him188.ani.app.ui.notification

import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import me.him188.ani.app.data.models.notification.Announcement
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.session.SessionState

/**
 * Whether the notifications may be read and marked: [LOADING] until the session is known, [GUEST]
 * when nobody is logged in.
 */
enum class NotificationAccess {
    LOADING,
    AUTHORIZED,
    GUEST,
    ;

    companion object {
        fun from(state: SessionState): NotificationAccess =
            if (state is SessionState.Valid) AUTHORIZED else GUEST
    }
}

/**
 * A detail loaded by id: loading, missing on the server, loaded, or failed.
 */
sealed interface DetailLoadState<out T> {
    data object Loading : DetailLoadState<Nothing>
    data object NotFound : DetailLoadState<Nothing>
    data class Loaded<T>(val value: T) : DetailLoadState<T>
    data class Failed(val error: LoadError) : DetailLoadState<Nothing>
}

/**
 * One visit of the announcements list (one access cycle): the newest announcement loaded so far and
 * the cutoff up to which this visit has marked announcements read. Only a visit with [markAsRead]
 * marks anything.
 */
class AnnouncementsVisit(val markAsRead: Boolean) {
    /** Held while the batched mark of this visit is decided and sent. */
    val markMutex: Mutex = Mutex()

    private val newestLoaded = MutableStateFlow<Long?>(null)
    val newestLoadedMillis: StateFlow<Long?> = newestLoaded.asStateFlow()

    /** Announcements published at or before this time have been marked read by this visit. */
    val markedUpToMillis: MutableStateFlow<Long?> = MutableStateFlow(null)

    /**
     * Records [announcement] as loaded. One already covered by this visit's cutoff comes back read.
     */
    fun onLoaded(announcement: Announcement): Announcement {
        newestLoaded.update { max(it ?: announcement.publishedAtMillis, announcement.publishedAtMillis) }
        return if (announcement.read == false && isMarkedRead(announcement)) announcement.copy(read = true) else announcement
    }

    fun isMarkedRead(announcement: Announcement): Boolean =
        markedUpToMillis.value?.let { announcement.publishedAtMillis <= it } ?: false
}
