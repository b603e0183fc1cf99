package me.him188.ani.app.ui.settings.mediasource.editor

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import kotlin.time.Duration
import me.him188.ani.app.domain.mediasource.web.SelectorAutoMatchConfig
import me.him188.ani.app.ui.settings.mediasource.rss.ConfigProp
import me.him188.ani.app.ui.settings.mediasource.rss.ConfigSection
import me.him188.ani.app.ui.settings.mediasource.rss.SaveableStorage

/**
 * The editor state of a media source's arguments [T], kept in [storage]; [default] stands while
 * the storage is empty. Writes are ignored while editing is not allowed.
 */
@Stable
abstract class MediaSourceConfigState<T>(
    private val storage: SaveableStorage<T>,
    allowEditState: State<Boolean>,
    default: T,
) {
    val allowEdit: Boolean by allowEditState

    protected val arguments: ConfigSection<T> = ConfigSection(
        read = { storage.container ?: default },
        write = { if (allowEdit) storage.set(it) },
    )

    abstract var displayName: String
    abstract var iconUrl: String
}

/** The auto-match settings of a web source, with its [tier] and episode-list cache TTL. */
@Stable
class AutoMatchConfigState(
    section: ConfigSection<SelectorAutoMatchConfig>,
    tier: ConfigProp<Int>,
    searchCacheTtl: ConfigProp<Duration>,
) {
    var enabled: Boolean by section.prop({ it.enabled }, { a, v -> a.copy(enabled = v) })
    var tier: Int by tier
    var searchCacheTtl: Duration by searchCacheTtl
}
