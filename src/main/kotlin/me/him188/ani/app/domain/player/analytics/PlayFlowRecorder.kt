package me.him188.ani.app.domain.player.analytics

import java.net.URI
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import me.him188.ani.app.domain.media.selector.MediaSelectorSourceTiers
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.source.MatchKind
import me.him188.ani.datasources.api.source.MediaSourceInfo
import me.him188.ani.datasources.api.source.MediaSourceKind

/** The steps of a play flow; [value] is the name written into each event. */
enum class PlayFlowStep(val value: String) {
    INFO_LOADED("info_loaded"),
    SEARCH_STARTED("search_started"),
    SEARCH_DONE("search_done"),
    SOURCE_FAILED("source_failed"),
    USER_SELECT("user_select"),
    PLAYBACK_STARTED("playback_started"),
    PLAY_ERROR("play_error"),
    TRUNCATED("truncated"),
}

/**
 * One attempt at playing episode [episodeId]: the [attempt]-th time it was opened in this play session, since [startedAt].
 */
class PlayFlowEpisode(val episodeId: Int, val attempt: Long, val startedAt: TimeMark) {
    private val selections = LinkedHashMap<String, Int>()

    /** The number of the user's selection of [mediaId] in this attempt, counted from 1; the same media keeps its number. */
    fun selectionNoOf(mediaId: String): Int = synchronized(selections) { selections.getOrPut(mediaId) { selections.size + 1 } }
}

/**
 * Records the steps of one play session (one subject opened for playing) into [log]: each event gets the next
 * sequence number and its time since the session started.
 */
class PlayFlowRecorder(
    val subjectId: Int,
    val playSessionId: String = UUID.randomUUID().toString(),
    private val log: PlayFlowDebugLog = PlayFlowDebugLog.global,
    private val timeSource: TimeSource = TimeSource.Monotonic,
) {
    private val start = timeSource.markNow()
    private val startedAtMillis = System.currentTimeMillis()
    private val seq = AtomicInteger()
    private val attempts = HashMap<Int, Long>()

    /** The episode whose attempt started last. */
    @Volatile
    var currentEpisode: PlayFlowEpisode? = null
        private set

    fun markNow(): TimeMark = timeSource.markNow()

    /** Starts the next attempt at [episodeId], which becomes [currentEpisode]. */
    fun startEpisode(episodeId: Int): PlayFlowEpisode {
        val attempt = synchronized(attempts) { (attempts[episodeId] ?: 0L) + 1 }.also { synchronized(attempts) { attempts[episodeId] = it } }
        return PlayFlowEpisode(episodeId, attempt, markNow()).also { currentEpisode = it }
    }

    fun record(step: PlayFlowStep, episode: PlayFlowEpisode?, block: Builder.() -> Unit) {
        val details = Builder().apply(block).details
        log.append(
            playSessionId, subjectId, startedAtMillis,
            PlayFlowDebugEvent(
                seq.incrementAndGet(), start.elapsedNow().inWholeMilliseconds, step.value,
                episode?.episodeId, episode?.attempt, details,
            ),
        )
    }

    /** The details of one event; durations are written in milliseconds. */
    class Builder {
        internal val details = LinkedHashMap<String, Any?>()

        fun put(key: String, value: Any?) {
            details[key] = value
        }

        fun put(key: String, value: Duration) {
            details[key] = value.inWholeMilliseconds
        }
    }

    companion object {
        /** The keys every event carries besides its own details. */
        val COMMON_KEYS: Collection<String> = listOf("play_session_id", "subject_id", "episode_id", "attempt", "t_ms")
    }
}

/** Packs `host=outcome` tokens: hosts with the same outcome are joined into one token, in first-seen order. */
fun packPlayFlowTokens(tokens: List<String>): List<String> =
    tokens.groupBy({ it.substringAfterLast('=') }, { it.substringBeforeLast('=') })
        .map { (outcome, hosts) -> hosts.distinct().joinToString(",") + "=" + outcome }

/** The host of a source's website, without `www.`; null when there is none. */
fun playFlowHost(websiteUrl: String?): String? =
    websiteUrl?.let { runCatching { URI(it).host }.getOrNull() }?.removePrefix("www.")

internal val MediaSourceInfo.websiteUrl: String? get() = homepageUrl

fun toPlayFlowEntry(trigger: String?): String? = trigger

fun toPlayFlowKind(media: Media): String = when (media.kind) {
    MediaSourceKind.WEB -> "web"
    MediaSourceKind.BitTorrent -> "bt"
    MediaSourceKind.LocalCache -> "local"
}

fun toPlayFlowMatch(kind: MatchKind): String = kind.name.lowercase()

fun tierOf(tiers: MediaSelectorSourceTiers, media: Media): Int? = tiers.tiers[media.mediaSourceId]

