/*
 * Records per-episode play-flow analytics by watching an episode session's flows and writing steps
 * to the context's play-flow recorder. The factory hands the same describe-search and source-tier
 * functions to every extension it creates. On start, two background tasks run side by side. One
 * reports info-loading failures and then a single success. The other, for each fetch-select
 * bundle, reports the search start and then each manual media selection.
 */
package me.him188.ani.app.domain.player.analytics

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds
import me.him188.ani.app.domain.episode.EpisodeSession
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.media.fetch.MediaFetchSession
import me.him188.ani.app.domain.media.selector.MaybeExcludedMedia
import me.him188.ani.app.domain.media.selector.MediaSelector
import me.him188.ani.app.domain.media.selector.MediaSelectorSourceTiers
import me.him188.ani.app.domain.media.selector.SelectEvent
import me.him188.ani.app.domain.media.selector.SelectOrigin
import me.him188.ani.app.domain.player.extension.EpisodePlayerExtensionFactory
import me.him188.ani.app.domain.player.extension.ExtensionBackgroundTaskScope
import me.him188.ani.app.domain.player.extension.PlayerExtension
import me.him188.ani.app.domain.player.extension.PlayerExtensionContext
import org.koin.core.Koin

/**
 * 每集的播放流程扩展：跟随本集的信息加载（[PlayFlowStep.INFO_LOADED]）和数据源选择
 * ([PlayFlowStep.SEARCH_STARTED]、[PlayFlowStep.USER_SELECT])，写入本集自己的 [PlayFlowEpisode]。
 * 仅手动选择（[SelectOrigin.MANUAL]）才作为用户选择上报。
 */
internal class EpisodeFlowExtension(
    private val context: PlayerExtensionContext,
    /** 描述本次搜索的发起情况（新发 / 复用 + 重试次数 + 源数量）。 */
    private val describeSearchStart: (MediaFetchSession, PlayFlowEpisode) -> PlayFlowFetchObserver.SearchStart?,
    /** 当前数据源分层（用于标出手选所用数据源的 tier，无分层时为 null）。 */
    private val sourceTiers: () -> MediaSelectorSourceTiers?,
) : PlayerExtension("PlayFlowEpisode") {
    class Factory(
        private val describeSearchStart: (MediaFetchSession, PlayFlowEpisode) -> PlayFlowFetchObserver.SearchStart?,
        private val sourceTiers: () -> MediaSelectorSourceTiers?,
    ) : EpisodePlayerExtensionFactory<EpisodeFlowExtension> {
        /**
         * Builds one extension per player context from the two functions held by the factory.
         */
        override fun create(context: PlayerExtensionContext, koin: Koin): EpisodeFlowExtension =
            EpisodeFlowExtension(context, describeSearchStart, sourceTiers)
    }

    override fun onStart(
        episodeSession: EpisodeSession,
        backgroundTaskScope: ExtensionBackgroundTaskScope
    ) {
        // Recorder and episode are read once, and both background tasks write to the same episode
        // record.
        val recorder = context.playFlow
        val episode = episodeSession.playFlowEpisode

        // INFO_LOADED：本集的信息加载结果。每次失败上报 failed+reason；成功后上报 ok+trigger，
        // 之前失败过则 trigger=retry，否则为 initial。两者都带耗时。
        backgroundTaskScope.launch("InfoLoaded") {
            // Failure watching and success waiting run as siblings, so both can see the shared
            // failed flag.
            coroutineScope {
                var failed = false
                // Each non-null error is recorded separately. For example, two errors followed by
                // a loaded bundle give two failed records and then one ok record with trigger
                // retry.
                val failures = launch {
                    episodeSession.infoLoadErrorStateFlow
                        .filterNotNull()
                        .collect { error ->
                            failed = true
                            recorder.record(PlayFlowStep.INFO_LOADED, episode) {
                                put("outcome", "failed")
                                put("reason", error.toPlayFlowReason())
                                put("duration_ms", episode.startedAt.elapsedNow())
                            }
                        }
                }
                // Suspends until the first non-null info bundle arrives, so ok is recorded at most
                // once for each start.
                episodeSession.infoBundleFlow.filterNotNull().first()
                // Without this cancel, the still-collecting failure child would keep
                // coroutineScope from returning if the error flow never completes. Errors after
                // success are also no longer reported.
                failures.cancel()
                recorder.record(PlayFlowStep.INFO_LOADED, episode) {
                    put("outcome", "ok")
                    put("trigger", if (failed) "retry" else "initial")
                    put("duration_ms", episode.startedAt.elapsedNow())
                }
            }
        }

        // SEARCH_STARTED + USER_SELECT：每次拿到新的数据源选择 bundle 时上报搜索，
        // 并对该 bundle 收集手选（collectLatest 在收到新 bundle 时取消旧订阅）。
        backgroundTaskScope.launch("FetchSelect") {
            // SEARCH_STARTED is skipped when describeSearchStart returns null, but the selections
            // for that bundle are still collected.
            episodeSession.fetchSelectFlow.filterNotNull().collectLatest { bundle ->
                describeSearchStart(bundle.mediaFetchSession, episode)?.let { start ->
                    recorder.record(PlayFlowStep.SEARCH_STARTED, episode) {
                        put("kind", if (start.reused) "reused" else "new")
                        put("count", start.sourceCount)
                        put("restarts", start.retried)
                    }
                }
                // The scope ties the select collector and its launched lookups to this bundle, so
                // collectLatest cancels any pending lookups when a newer bundle arrives.
                coroutineScope {
                    bundle.mediaSelector.events.onSelect.collect { event ->
                        if (event.origin == SelectOrigin.MANUAL) {
                            // Each lookup runs in its own child and may wait up to the timeout, so
                            // it does not hold back collection of the next select event.
                            launch { recordUserSelect(bundle.mediaSelector, event, episode) }
                        }
                    }
                }
            }
        }

    }

    /**
     * 手选上报。在 [MediaSelector.selectedMaybeExcludedMedia] 中等待所选媒体出现（最多 [MATCH_LOOKUP_TIMEOUT]），
     * 以取得其匹配信息，然后与选择序号、入口、数据源、tier 等一起记录。
     */
    private suspend fun recordUserSelect(selector: MediaSelector, event: SelectEvent, episode: PlayFlowEpisode) {
        // Select events that carry no media produce no USER_SELECT record.
        val media = event.media ?: return
        // 等到 selectedMaybeExcludedMedia 是本次手选的媒体，或超时放行。
        val match = withTimeoutOrNull(MATCH_LOOKUP_TIMEOUT) {
            // The lookup completes on the first selected entry whose original media id equals the
            // chosen one. Otherwise the timeout yields null.
            selector.selectedMaybeExcludedMedia.first { it?.original?.mediaId == media.mediaId }
        }
        // Tiers are read after the wait, so the value reflects the tiers at the moment of
        // recording.
        val tiers = sourceTiers()
        context.playFlow.record(PlayFlowStep.USER_SELECT, episode) {
            // The selection number comes from the episode record and is keyed by media id.
            put("sel_no", episode.selectionNoOf(media.mediaId))
            put("entry", toPlayFlowEntry(event.trigger))
            put("media_source_id", media.mediaSourceId)
            put("kind", toPlayFlowKind(media))
            // The match stays null when the lookup timed out or when the selected entry is not an
            // Included one.
            put("match", (match as? MaybeExcludedMedia.Included)?.metadata?.subjectMatchKind?.let(::toPlayFlowMatch))
            put("tier", tiers?.let { tierOf(it, media) })
            // 本次选择替换了之前的媒体（previousMedia 非空）时为 1，否则为 0。
            put("count", if (event.previousMedia != null) 1 else 0)
        }
    }

    /**
     * The when has no else branch, so each LoadError case needs its own entry here.
     */
    private fun LoadError.toPlayFlowReason(): String = when (this) {
        LoadError.NoResults -> "no_results"
        LoadError.RequiresLogin -> "requires_login"
        LoadError.NetworkError -> "network"
        LoadError.ServiceUnavailable -> "service_unavailable"
        LoadError.RateLimited -> "rate_limited"
        is LoadError.RequestError -> "request_error"
        is LoadError.UnknownError -> "unknown"
    }

    /**
     * The companion is private, so the timeout is visible only inside this class.
     */
    private companion object {
        /**
         * 手选上报里等待所选媒体出现的上限。超时则 match 留空，仍上报手选事件，
         * 避免 StateFlow 永远收不到目标媒体导致协程悬挂。
         */
        private val MATCH_LOOKUP_TIMEOUT = 500.milliseconds
    }
}
