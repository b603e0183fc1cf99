package me.him188.ani.app.domain.player.analytics

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.media.fetch.MediaFetchSession
import me.him188.ani.app.domain.media.fetch.MediaSourceFetchResult
import me.him188.ani.app.domain.media.fetch.MediaSourceFetchState
import me.him188.ani.app.domain.media.fetch.isDisabled
import me.him188.ani.app.domain.media.fetch.isFinal
import me.him188.ani.app.domain.mediasource.web.BlockedException
import me.him188.ani.datasources.api.source.MediaSourceKind

/**
 * Observes media fetch sessions and records their search rounds and source problems to [recorder].
 *
 * A round closes once every tracked source is in a final state. New activity on a closed round opens the next round.
 */
internal class PlayFlowFetchObserver(
    private val recorder: PlayFlowRecorder,
    private val scope: CoroutineScope,
    private val slowThreshold: Duration = DEFAULT_SLOW_THRESHOLD,
) {
    private val lock = Any()
    private val sessions = HashMap<MediaFetchSession, SessionTrack>()

    /**
     * Starts tracking [session]. Sessions tracked before are finished.
     */
    fun onSessionCreated(session: MediaFetchSession) {
        // Taken before locking. This is round 1's start, used for its duration_ms.
        val track = SessionTrack(session, recorder.markNow())
        val stale = synchronized(lock) {
            // Only one session is tracked at a time.
            val old = sessions.values.toList()
            sessions.clear()
            sessions[session] = track
            old
        }
        // Stale tracks are finished after the new one is registered and outside the lock, since
        // finish records events.
        for (old in stale) finish(old)
        track.job = scope.launch(CoroutineName("PlayFlowFetchObserver")) {
            observe(track)
        }
    }

    /**
     * Called when an already tracked fetch session is reused.
     *
     * [retriedCount] is reported by the next [describeSearchStart] of a reused session, even if the current search
     * round has already closed.
     */
    fun onSessionReused(session: MediaFetchSession, retriedCount: Int) {
        synchronized(lock) {
            sessions[session]?.let { it.pendingRetried = retriedCount }
        }
    }

    fun describeSearchStart(
        session: MediaFetchSession,
        episode: PlayFlowEpisode,
    ): SearchStart? {
        val known = synchronized(lock) { sessions.containsKey(session) }
        if (!known) {
            // Sessions not seen yet are registered on first use.
            onSessionCreated(session)
        }
        // Another thread may replace the session between the two locked sections, in which case
        // this returns null.
        return describeKnownSearchStart(session, episode)
    }

    private fun describeKnownSearchStart(session: MediaFetchSession, episode: PlayFlowEpisode): SearchStart? =
        synchronized(lock) {
            val track = sessions[session] ?: return null
            // One start per attempt. Any later distinct attempt on the same session is marked
            // reused, e.g. attempt 1 then 2 gives reused on the second.
            if (!track.reportedAttempts.add(episode.attempt)) return null
            val reused = track.reportedAttempts.size > 1
            val start = SearchStart(
                reused,
                session.mediaSourceResults.count(::participates),
                if (reused) track.pendingRetried else 0,
            )
            // The pending retried count is consumed by the first search start that follows it.
            track.pendingRetried = 0
            start
        }

    fun close() {
        val active = synchronized(lock) { sessions.values.toList().also { sessions.clear() } }
        for (track in active) finish(track)
    }

    private fun finish(track: SessionTrack) {
        // Stops the collectors before the incomplete summary is taken.
        track.job?.cancel()
        synchronized(lock) {
            // Rounds that already closed were summarized as "complete"; only a round with a source
            // still running gets the "incomplete" summary, and it is sent outside the lock.
            if (track.sources.any { !it.state.isFinal }) summarize(track, "incomplete") else null
        }?.invoke()
    }

    private suspend fun observe(track: SessionTrack) = coroutineScope {
        // Filled under the lock because evaluate reads this list from the collectors. Sources
        // added to the session later are not tracked.
        synchronized(lock) {
            // Local cache results do not take part in the search round.
            track.session.mediaSourceResults
                .filter { it.kind != MediaSourceKind.LocalCache }
                .mapTo(track.sources, ::SourceTrack)
        }
        for (source in track.sources) {
            launch {
                source.result.state.collect { state ->
                    synchronized(lock) {
                        source.onState(state, recorder.markNow())
                        evaluate(track)
                    }?.invoke()
                }
            }
            launch {
                source.result.results.collect { values ->
                    synchronized(lock) { source.resultCount = values.size }
                }
            }
        }
        // Covers sources that are already final before any collector runs.
        synchronized(lock) { evaluate(track) }?.invoke()
    }

    private fun evaluate(track: SessionTrack): (() -> Unit)? {
        val completed = track.sources.filter {
            // reportedGeneration starts at -1, so generation 0 counts on first sight. A source
            // reporting Working again after a final state also counts here and can open a new
            // round, even though the loop below skips it.
            !it.state.isDisabled && it.generation != it.reportedGeneration
        }
        if (track.round.closed && completed.isNotEmpty()) {
            // New activity after a closed round opens the next round, starting at the earliest start among it.
            val roundStart = completed.mapNotNull { it.startedAt }.maxByOrNull { it.elapsedNow() }
                ?: recorder.markNow()
            track.round = Round(track.round.number + 1, roundStart)
        }
        val round = track.round
        for (source in completed) {
            // Only completed generations are counted, each one once.
            if (source.state !is MediaSourceFetchState.Completed) continue
            source.reportedGeneration = source.generation
            round.sourceCount++
            if (source.result.searchStats.value?.isCacheOnly == true) round.cachedCount++
            source.problem(slowThreshold)?.let(round.problems::add)
        }
        // With no tracked sources, all() is true, so the first evaluate closes round 1 at once
        // with zero counts.
        if (!round.closed && track.sources.all { it.state.isFinal }) {
            round.closed = true
            return summarize(track, "complete")
        }
        return null
    }

    private fun summarize(track: SessionTrack, outcome: String): () -> Unit {
        val episode = recorder.currentEpisode
        val round = track.round
        val number = round.number
        val sourceCount = round.sourceCount
        val cachedCount = round.cachedCount
        val mediaCount = track.sources.sumOf(SourceTrack::resultCount)
        val duration = round.start.elapsedNow()
        // Failures first, slow sources last.
        val problems = round.problems.sortedBy { it.outcome == "slow" }
        // The lambda is built under the lock from values captured now, and callers run it after
        // releasing the lock, so recorder.record is never called while the lock is held.
        return {
            // MAX_SOURCE_TOKENS_PER_EVENT is the number of tokens per event. If COMMON_KEYS held 5 keys,
            // each part would carry up to 17 "sources_N" fields, so 40 packed tokens would make
            // parts 1 to 3.
            val chunks = packPlayFlowTokens(problems.map(SourceProblem::token)).chunked(MAX_SOURCE_TOKENS_PER_EVENT)
            chunks.forEachIndexed { partIndex, chunk ->
                recorder.record(PlayFlowStep.SOURCE_FAILED, episode) {
                    // "count" is the number of problems, not the number of packed tokens.
                    put("round", number); put("count", problems.size); put("part", partIndex + 1)
                    chunk.forEachIndexed { index, token -> put("sources_${index + 1}", token) }
                }
            }
            recorder.record(PlayFlowStep.SEARCH_DONE, episode) {
                put("outcome", outcome); put("round", number); put("count", sourceCount)
                put("media_count", mediaCount); put("cached_count", cachedCount)
                put("duration_ms", duration)
            }
        }
    }

    private fun participates(result: MediaSourceFetchResult): Boolean =
        result.kind != MediaSourceKind.LocalCache && !result.state.value.isDisabled

    internal class SearchStart(val reused: Boolean, val sourceCount: Int, val retried: Int)

    private class SessionTrack(val session: MediaFetchSession, start: TimeMark) {
        var job: Job? = null
        val sources = ArrayList<SourceTrack>()
        val reportedAttempts = HashSet<Long>()
        var round = Round(1, start)
        var pendingRetried = 0
    }

    private class Round(val number: Int, val start: TimeMark) {
        var closed = false
        var sourceCount = 0
        var cachedCount = 0
        val problems = ArrayList<SourceProblem>()
    }

    private class SourceTrack(val result: MediaSourceFetchResult) {
        var state: MediaSourceFetchState = result.state.value
            private set
        var generation = 0
            private set
        var reportedGeneration = -1
        var startedAt: TimeMark? = null
            private set
        var duration: Duration? = null
        var resultCount = 0

        fun onState(new: MediaSourceFetchState, now: TimeMark) {
            val old = state
            state = new
            when (new) {
                MediaSourceFetchState.Idle,
                MediaSourceFetchState.Working,
                    -> {
                    if (old.isFinal) { // A final source starts the next search generation.
                        generation++; startedAt = now; duration = null
                    } else if (startedAt == null) startedAt = now
                }

                is MediaSourceFetchState.Completed -> {
                    // A re-emitted Completed with the same id, such as the initial value seen
                    // again by collect, keeps the generation, so it is never counted twice.
                    if (old is MediaSourceFetchState.Completed && old.id != new.id) { // A different completion is a new generation.
                        generation++; startedAt = now; duration = null
                    }
                    // Set once per generation. Without a startedAt it stays null, and problem()
                    // then never reports the source as slow.
                    if (duration == null) duration = startedAt?.elapsedNow() // Never invent a zero-duration success.
                }

                MediaSourceFetchState.Disabled,
                    -> Unit
            }
        }

        fun problem(slowThreshold: Duration): SourceProblem? {
            val outcome = when (val current = state) {
                is MediaSourceFetchState.Succeed -> if (duration == null || duration!! < slowThreshold) null else "slow"
                is MediaSourceFetchState.Failed -> reasonName(current.cause)
                is MediaSourceFetchState.CaptchaRequired -> "captcha_required"
                is MediaSourceFetchState.RateLimited -> "rate_limited"
                is MediaSourceFetchState.Abandoned,
                MediaSourceFetchState.Idle,
                MediaSourceFetchState.Working,
                MediaSourceFetchState.Disabled,
                    -> null
            } ?: return null
            // Falls back to the source id when no host is derived from the website URL.
            val host = playFlowHost(result.sourceInfo.websiteUrl) ?: result.mediaSourceId
            return SourceProblem(host, outcome)
        }

        private fun reasonName(cause: Throwable): String =
            if (cause is BlockedException) cause.reason::class.simpleName ?: "blocked"
            else cause::class.simpleName ?: "unknown"
    }

    private class SourceProblem(private val host: String, val outcome: String) {
        val token: String get() = "$host=$outcome"
    }

    companion object {
        private val DEFAULT_SLOW_THRESHOLD = 10.seconds

        // 25 fields per event, minus the common keys and "round", "count" and "part".
        private val MAX_SOURCE_TOKENS_PER_EVENT =
            25 - PlayFlowRecorder.COMMON_KEYS.size - 3
    }
}
