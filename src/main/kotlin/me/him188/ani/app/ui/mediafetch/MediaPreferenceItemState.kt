package me.him188.ani.app.ui.mediafetch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import me.him188.ani.app.data.models.preference.MediaPreference
import me.him188.ani.app.data.repository.user.Settings

/** One field of the saved [MediaPreference], read by [get] and written by [set]. */
class MediaPreferenceItemState<T : Any>(
    private val settings: Settings<MediaPreference>,
    private val get: (MediaPreference) -> T?,
    private val set: MediaPreference.(T?) -> MediaPreference,
) {
    val preferred: Flow<T?> get() = settings.flow.map(get)

    suspend fun prefer(value: T) = settings.update { set(value) }

    suspend fun removePreference() = settings.update { set(null) }
}
