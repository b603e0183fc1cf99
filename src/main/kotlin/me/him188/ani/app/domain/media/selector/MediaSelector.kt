package me.him188.ani.app.domain.media.selector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.source.MatchKind
import me.him188.ani.datasources.api.source.MediaMatch

enum class SelectOrigin { AUTOMATIC, MANUAL }

/** A change of the selected media; [trigger] names where the user chose it, null for automatic choices. */
class SelectEvent(val media: Media?, val previousMedia: Media?, val origin: SelectOrigin, val trigger: String?)

class MediaSelectorEvents(val onSelect: SharedFlow<SelectEvent>)

/** The tier of each source by its id; a lower tier is preferred. */
class MediaSelectorSourceTiers(val tiers: Map<String, Int>)

/** A media found for the episode, with how well it matched. */
sealed interface MaybeExcludedMedia {
    val original: Media

    class Included(override val original: Media, val metadata: Metadata? = null) : MaybeExcludedMedia {
        val result: Media get() = original
    }

    class Excluded(override val original: Media, val exclusionReason: MediaExclusionReason) : MaybeExcludedMedia

    class Metadata(val subjectMatchKind: MatchKind)
}

/**
 * Chooses the media to play among [found]: the first exact match (or else the first found) is selected
 * automatically until the user selects one.
 */
class MediaSelector(found: Flow<List<MediaMatch>>, scope: CoroutineScope) {
    val mediaList: StateFlow<List<MaybeExcludedMedia>> = found.map { list ->
        list.map { MaybeExcludedMedia.Included(it.media, MaybeExcludedMedia.Metadata(it.kind)) }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    private val _selected = MutableStateFlow<Media?>(null)
    val selected: StateFlow<Media?> = _selected.asStateFlow()
    val selectedMaybeExcludedMedia: Flow<MaybeExcludedMedia?> =
        combine(selected, mediaList) { media, list -> media?.let { m -> list.firstOrNull { it.original == m } } }

    private val onSelect = MutableSharedFlow<SelectEvent>(extraBufferCapacity = 16)
    val events = MediaSelectorEvents(onSelect.asSharedFlow())
    private var manual = false

    init {
        scope.launch {
            mediaList.collect { list ->
                if (!manual && list.isNotEmpty()) {
                    val first = list.firstOrNull { (it as? MaybeExcludedMedia.Included)?.metadata?.subjectMatchKind == MatchKind.EXACT }
                        ?: list.first()
                    if (first.original != _selected.value) select(first.original, SelectOrigin.AUTOMATIC, null)
                }
            }
        }
    }

    /** Selects [media]; a [SelectOrigin.MANUAL] choice stops the automatic one. */
    fun select(media: Media, origin: SelectOrigin = SelectOrigin.MANUAL, trigger: String? = null) {
        if (origin == SelectOrigin.MANUAL) manual = true
        val previous = _selected.value
        _selected.value = media
        onSelect.tryEmit(SelectEvent(media, previous, origin, trigger))
    }
}
