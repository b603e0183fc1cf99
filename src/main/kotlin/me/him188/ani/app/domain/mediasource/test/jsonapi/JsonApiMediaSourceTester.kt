/*
 * Runs a three-stage JSON API media source test (subject search, then episode list, then play) as
 * a chain of cold flows fed by mutable inputs that the setters replace. Each stage follows the
 * same pattern: a request flow builds a Prepared value from the inputs, a fetch flow runs it on
 * the engine, and a stage flow combines the fetch result with the current Prepared and config to
 * produce a UI result. The stage flows are shared with replay 1 in one scope built from
 * flowContext. Each stage's output feeds the next stage's request, and the three FlowRunning
 * counters track in-flight requests.
 */
package me.him188.ani.app.domain.mediasource.test.jsonapi

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.domain.mediasource.MediaListFilterContext
import me.him188.ani.app.domain.mediasource.MediaSourceEngineHelpers
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSourceEngine
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiPreparedRequest
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiResponse
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSearchConfig
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiSubjectInfo
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiVariables
import me.him188.ani.app.domain.mediasource.test.TestEpisodeListResult
import me.him188.ani.app.domain.mediasource.test.TestEpisodePresentation
import me.him188.ani.app.domain.mediasource.test.TestSubjectPresentation
import me.him188.ani.app.domain.mediasource.test.TestSubjectSearchResult
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.utils.coroutines.flows.FlowRestarter
import me.him188.ani.utils.coroutines.flows.FlowRunning
import me.him188.ani.utils.coroutines.flows.restartable
import me.him188.ani.utils.logging.getLogger
import me.him188.ani.utils.logging.info
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * JSON API 媒体源的逻辑层测试器.
 *
 * 搜索条目、搜索剧集列表和播放三个步骤级联: 每个步骤都由一个可重启 ([restartable]) 的流承载,
 * 步骤之间通过 [combine] 连接, 输入变化时下游自动取消并重新执行.
 *
 * 只有请求本身 (以及 Ready 分支携带的 [Prepared.Ready.context]) 变化时才会重新发出请求.
 * 请求结果只有在与当前准备好的请求一致时才会被采用, 过期的结果会被忽略.
 */
class JsonApiMediaSourceTester(
    private val engine: JsonApiMediaSourceEngine,
    flowContext: CoroutineContext = Dispatchers.Default,
    /**
     * 各步骤输出流的共享策略.
     */
    sharingStarted: SharingStarted = SharingStarted.WhileSubscribed(),
) {
    /**
     * Every shared flow below is launched in this scope, so upstream collection and engine calls
     * run on flowContext.
     */
    private val scope: CoroutineScope = CoroutineScope(flowContext)

    // region FlowRestarter & FlowRunning

    /** 重新搜索条目. */
    val subjectSearchLifecycle: FlowRestarter = FlowRestarter()

    /**
     * 条目搜索是否正在进行.
     */
    val subjectSearchRunning: FlowRunning = FlowRunning()

    /**
     * 重新搜索剧集列表.
     */
    val episodeSearchLifecycle: FlowRestarter = FlowRestarter()

    /**
     * 剧集列表搜索是否正在进行.
     */
    val episodeSearchRunning: FlowRunning = FlowRunning()

    /**
     * 重新尝试播放
     */
    val playLifecycle: FlowRestarter = FlowRestarter()

    /**
     * 播放请求是否正在进行.
     */
    val playRunning: FlowRunning = FlowRunning()

    // endregion

    // region 步骤输入

    private val configFlow: MutableStateFlow<JsonApiSearchConfig?> = MutableStateFlow(null)
    /**
     * Null means no query yet, which turns both searchRequestFlow and filterContextFlow into null
     * and clears every downstream stage.
     */
    private val subjectQueryFlow: MutableStateFlow<SubjectQuery?> = MutableStateFlow(null)
    private val episodeQueryFlow: MutableStateFlow<EpisodeQuery?> = MutableStateFlow(null)
    /**
     * No range check happens here; an index outside the current subject list makes
     * selectedSubjectFlow emit null instead of failing.
     */
    private val selectedSubjectIndexFlow: MutableStateFlow<Int> = MutableStateFlow(0) // 0-based
    private val playEpisodeFlow: MutableStateFlow<JsonApiTestEpisode?> = MutableStateFlow(null)

    /**
     * The subject keyword alone decides whether a context exists; a missing episode query still
     * yields a context, just with a null episodeSort. Changing the episode sort recomputes
     * presentations in both stages but leaves the prepared requests unchanged, so nothing is
     * re-sent.
     */
    private val filterContextFlow: Flow<MediaListFilterContext?> =
        combine(subjectQueryFlow, episodeQueryFlow) { subjectQuery, episodeQuery ->
            subjectQuery ?: return@combine null
            MediaListFilterContext(
                subjectNames = setOf(subjectQuery.searchKeyword),
                episodeSort = episodeQuery?.sort,
            )
        }

    /**
     * 搜索条目请求: 仅依赖配置和搜索关键词 (关键词须非空, 且两个搜索标志均已设置).
     * 任何无关输入的更改不会重新派发请求.
     */
    private val searchRequestFlow: Flow<Prepared<Unit>?> =
        combine(configFlow, subjectQueryFlow) { config, query ->
            if (config == null || query == null || query.searchKeyword.isBlank() ||
                query.searchUseOnlyFirstWord == null || query.searchRemoveSpecial == null
            ) {
                // Null here, unlike Prepared.Invalid, means there is nothing to test yet, and the
                // subject stage emits null rather than InvalidConfig.
                null
            } else {
                // The raw keyword is normalised according to the two flags before it is
                // substituted into the request variables, so the flags change the actual request.
                val searchKeyword = MediaSourceEngineHelpers.getSearchKeyword(
                    subjectName = query.searchKeyword,
                    removeSpecial = query.searchRemoveSpecial,
                    useOnlyFirstWord = query.searchUseOnlyFirstWord,
                )
                // A null from prepareRequest is mapped to Prepared.Invalid, which downstream
                // reports as InvalidConfig without any network call.
                engine.prepareRequest(
                    config,
                    request = config.search.request,
                    variables = JsonApiVariables.search(searchKeyword, config.search),
                ).let { request ->
                    if (request == null) Prepared.Invalid else Prepared.Ready(request, Unit)
                }
            }
        }.distinctUntilChanged { old, new -> sameRequest(old, new) }

    /**
     * mapLatest cancels an in-flight fetch as soon as a different prepared request arrives, so
     * only the newest request can finish. replay 1 keeps the last Fetched value so that
     * subjectStageFlow can compare it with the current request.
     */
    private val subjectFetchFlow: SharedFlow<Fetched<Unit>?> =
        searchRequestFlow
            .mapLatest { prepared -> fetch("search", prepared, subjectSearchRunning) }
            .restartable(subjectSearchLifecycle)
            .shareIn(scope, started = sharingStarted, replay = 1)

    /**
     * 条目搜索的结果, 以及解析出的条目列表.
     */
    internal class SubjectStage(
        val result: TestSubjectSearchResult,
        val subjects: List<JsonApiSubjectInfo>,
    )

    /**
     * searchRequestFlow is combined in again so each fetched result can be checked against the
     * latest prepared request. Example: the keyword changes from A to B; the request flow emits B
     * while the fetch flow still replays A's Done, so matching fails and this emits null until B's
     * result arrives.
     */
    private val subjectStageFlow: SharedFlow<SubjectStage?> =
        combine(subjectFetchFlow, searchRequestFlow, configFlow, filterContextFlow) { fetched, prepared, config, filterContext ->
            prepared ?: return@combine null
            // Invalid is reported immediately, without waiting for the fetch flow, which for
            // Invalid only produces InvalidRequest.
            if (prepared is Prepared.Invalid || config == null || filterContext == null) {
                return@combine SubjectStage(TestSubjectSearchResult.InvalidConfig, emptyList())
            }
            // The cast holds because searchRequestFlow only produces Ready, Invalid or null, and
            // the last two are handled above.
            val done = matching(fetched, prepared as Prepared.Ready<Unit>)
                ?: return@combine null // stale
            // A null failure means the Result is a success, so getOrThrow below cannot throw.
            val failure = done.result.exceptionOrNull()
            when {
                failure != null -> SubjectStage(
                    result = failure.toSubjectResult(),
                    subjects = emptyList(),
                )

                else -> {
                    // The exchange keeps the request that was actually sent, and its URL is what
                    // Success reports.
                    val exchange = done.result.getOrThrow()
                    val response = exchange.response
                    // A null response counts as a successful search with zero subjects, not as an
                    // error.
                    if (response == null) {
                        // The URL is still shown so the user can see what was requested even
                        // though nothing was parsed.
                        SubjectStage(TestSubjectSearchResult.Success(exchange.request.url, emptyList()), emptyList())
                    } else {
                        val json = response.json
                        if (json == null) {
                            // Non-JSON bodies are reported as an UnknownError wrapping the notJson
                            // exception, which contains the status and a truncated body.
                            SubjectStage(TestSubjectSearchResult.UnknownError(response.notJson()), emptyList())
                        } else {
                            // Parsing uses the config's search section; a null result means the
                            // config could not extract subjects and is reported as InvalidConfig.
                            val subjects = engine.parseSubjects(json, config.search)
                            if (subjects == null) {
                                SubjectStage(TestSubjectSearchResult.InvalidConfig, emptyList())
                            } else {
                                SubjectStage(
                                    result = TestSubjectSearchResult.Success(
                                        exchange.request.url,
                                        subjects.map { subject ->
                                            TestSubjectPresentation.compute(
                                                subjectInfo = subject,
                                                context = filterContext,
                                            )
                                        },
                                    ),
                                    subjects = subjects,
                                )
                            }
                        }
                    }
                }
            }
        }.shareIn(scope, started = sharingStarted, replay = 1)

    /**
     * Exposes only the result part of the stage; consecutive equal results are dropped.
     */
    val subjectSelectionResultFlow: Flow<TestSubjectSearchResult?> = subjectStageFlow
        .map { stage -> stage?.result }
        .distinctUntilChanged()

    // endregion

    // region 选择条目

    /**
     * 选中的条目: 根据条目列表和选中的索引得出.
     */
    private val selectedSubjectFlow: Flow<JsonApiSubjectInfo?> =
        combine(subjectStageFlow, selectedSubjectIndexFlow) { stage, selectedSubjectIndex ->
            if (stage == null) return@combine null
            // Covers both an empty list and an index set before the list shrank. Example: with 2
            // subjects, index 2 gives null.
            if (selectedSubjectIndex !in stage.subjects.indices) {
                return@combine null
            }
            // distinctUntilChanged below stops a re-emitted but equal subject from rebuilding the
            // episode request.
            stage.subjects[selectedSubjectIndex]
        }.distinctUntilChanged()

    // endregion

    // region 搜索剧集列表

    /**
     * 剧集列表请求: 仅依赖配置和选中的条目.
     */
    private val subjectRequestFlow: Flow<Prepared<JsonApiSubjectInfo>?> =
        combine(configFlow, selectedSubjectFlow) { config, subject ->
            if (config != null && subject != null) {
                // Variables are built from the selected subject, so choosing a different subject
                // produces a new request even when the config is unchanged.
                engine
                    .prepareRequest(
                        config,
                        request = config.subject.request,
                        variables = JsonApiVariables.subject(subject),
                    )
                    .let { request ->
                        if (request == null) Prepared.Invalid else Prepared.Ready(request, subject)
                    }
            } else {
                // Without both a config and a selected subject there is no episode request, and
                // every episode stage output becomes null or empty.
                null
            }
        }.distinctUntilChanged { old, new -> sameRequest(old, new) }

    /**
     * Same pattern as the subject fetch: the newest request wins, and replay 1 lets
     * episodeStageFlow detect a stale result.
     */
    private val episodeFetchFlow: SharedFlow<Fetched<JsonApiSubjectInfo>?> =
        subjectRequestFlow
            .mapLatest { prepared -> fetch("subject", prepared, episodeSearchRunning) }
            .restartable(episodeSearchLifecycle)
            .shareIn(scope, started = sharingStarted, replay = 1)

    /**
     * Keeps the raw test episodes next to the display result so that testEpisodesFlow can hand
     * them to setPlayEpisode.
     */
    internal class EpisodeStage(
        val result: TestEpisodeListResult,
        val episodes: List<JsonApiTestEpisode>,
    )

    /**
     * Mirrors subjectStageFlow, but the parsed episodes are bound to the subject captured when the
     * request was dispatched.
     */
    private val episodeStageFlow: SharedFlow<EpisodeStage?> =
        combine(episodeFetchFlow, subjectRequestFlow, configFlow, filterContextFlow) { fetched, prepared, config, filterContext ->
            prepared ?: return@combine null
            // The cast below holds because subjectRequestFlow yields only Ready, Invalid or null.
            if (prepared is Prepared.Invalid || config == null || filterContext == null) {
                return@combine EpisodeStage(TestEpisodeListResult.InvalidConfig, emptyList())
            }
            // The trailing note marks the null case: the replayed fetch belongs to an older
            // subject or config.
            val done = matching(fetched, prepared as Prepared.Ready<JsonApiSubjectInfo>) // stale
                ?: return@combine null
            // This uses the dispatch-time subject rather than the current selection, so the parsed
            // episodes always match the request that produced them.
            val subject = done.context
            val failure = done.result.exceptionOrNull()
            when {
                // RepositoryException becomes ApiError; any other Throwable becomes UnknownError.
                failure != null -> EpisodeStage(failure.toEpisodeResult(), emptyList())

                else -> {
                    val exchange = done.result.getOrThrow()
                    val response = exchange.response
                    if (response == null) {
                        // A null response is an empty success with no channel names.
                        EpisodeStage(TestEpisodeListResult.Success(null, emptyList()), emptyList())
                    } else {
                        val json = response.json
                        if (json == null) {
                            EpisodeStage(TestEpisodeListResult.UnknownError(response.notJson()), emptyList())
                        } else {
                            // Channels are parsed with the config's subject section and the
                            // originating subject; a null result is treated as a config problem.
                            val channels = engine.parseChannels(json, config.subject, subject = subject)
                            if (channels == null) {
                                EpisodeStage(TestEpisodeListResult.InvalidConfig, emptyList())
                            } else {
                                // Episodes from all channels are flattened in channel order, and
                                // each is wrapped with its presentation, subject and raw episode.
                                val episodes = channels
                                    .flatMap { channel -> channel.episodes }
                                    .map { episode ->
                                        JsonApiTestEpisode(
                                            presentation = TestEpisodePresentation.compute(
                                                episode = episode,
                                                context = filterContext,
                                                config = config,
                                            ),
                                            subjectInfo = subject,
                                            episode = episode,
                                        )
                                    }
                                // Channel names are collected without nulls, and the list becomes
                                // null when empty. Example: names [null, "A"] give ["A"]; [null]
                                // gives null.
                                EpisodeStage(
                                    result = TestEpisodeListResult.Success(
                                        channels.mapNotNull { it.name }.takeIf { it.isNotEmpty() },
                                        episodes.map { it.presentation },
                                    ),
                                    episodes = episodes,
                                )
                            }
                        }
                    }
                }
            }
        }.shareIn(scope, started = sharingStarted, replay = 1)

    /**
     * Exposes only the episode list result; consecutive equal values are dropped.
     */
    val episodeListSelectionResultFlow: Flow<TestEpisodeListResult?> = episodeStageFlow
        .map { stage -> stage?.result }
        .distinctUntilChanged()

    /**
     * A null stage (no request yet, or a stale result) yields an empty list rather than null.
     */
    val testEpisodesFlow: Flow<List<JsonApiTestEpisode>> = episodeStageFlow.map { stage -> stage?.episodes.orEmpty() }

    // endregion

    // region 播放测试

    /**
     * 播放请求: 若剧集列表已提供视频地址, 则无需再发出请求.
     */
    private val playRequestFlow: Flow<Prepared<JsonApiTestEpisode>?> =
        combine(configFlow, playEpisodeFlow) { config, episode ->
            when {
                // No config or no chosen episode means no play test at all, and playResultFlow
                // emits null.
                config == null || episode == null -> null
                // 剧集列表已给出视频地址, 或播放配置无效时, 不发出播放请求.
                config.episodeListHasVideoUrl &&
                        (episode.episode.videoUrl != null || !config.play.isValid())
                -> Prepared.NotNeeded

                else -> engine.prepareRequest(
                    config,
                    request = config.play.request,
                    variables = episode.playVariables,
                ).let { request ->
                    if (request == null) Prepared.Invalid else Prepared.Ready(request, episode)
                }
            }
        }.distinctUntilChanged { old, new -> sameRequest(old, new) }

    /**
     * Same fetch pattern; NotNeeded and Invalid never reach the engine.
     */
    private val playFetchFlow: SharedFlow<Fetched<JsonApiTestEpisode>?> =
        playRequestFlow
            .mapLatest { prepared -> fetch("play", prepared, playRunning) }
            .restartable(playLifecycle)
            .shareIn(scope, started = sharingStarted, replay = 1)

    /**
     * Checks NotNeeded before config, because that branch only needs the episode's own URL.
     */
    val playResultFlow: Flow<JsonApiPlayTestResult?> =
        combine(playFetchFlow, playRequestFlow, configFlow, playEpisodeFlow) { fetched, prepared, config, episode ->
            prepared ?: return@combine null
            when {
                // This may carry a null URL when NotNeeded came from an invalid play config and
                // the episode has no video URL.
                prepared is Prepared.NotNeeded -> JsonApiPlayTestResult.EpisodeListVideo(
                    episode?.episode?.videoUrl,
                )

                // The cast in the next branch holds because only Ready remains after NotNeeded and
                // Invalid.
                prepared is Prepared.Invalid || config == null -> JsonApiPlayTestResult.InvalidConfig

                else -> {
                    // A mismatch with the current request means the result is for an earlier
                    // episode or config and is hidden as null.
                    val matched = matching(fetched, prepared as Prepared.Ready<JsonApiTestEpisode>)
                        ?: return@combine null
                    val failure = matched.result.exceptionOrNull()
                    when {
                        failure != null -> {
                            // This uses the same split as toSubjectResult and toEpisodeResult,
                            // done inline for the play result type.
                            if (failure is RepositoryException) {
                                JsonApiPlayTestResult.ApiError(failure)
                            } else {
                                JsonApiPlayTestResult.UnknownError(failure)
                            }
                        }

                        else -> {
                            // 请求已完成; 没有响应或响应不是 JSON 时不解析视频.
                            val exchange = matched.result.getOrThrow()
                            // The video is parsed only from a JSON body, using the channel match
                            // of the episode the request was sent for.
                            val response = exchange.response
                            val playSource = response?.json?.let { json ->
                                engine.parseVideo(
                                    json = json,
                                    stage = config.play,
                                    channelMatch = matched.context.channelMatch,
                                )
                            }
                            // Success is returned even when the video is null, so the raw request
                            // and response stay visible for inspection.
                            JsonApiPlayTestResult.Success(
                                request = exchange.request,
                                response = exchange.response,
                                video = playSource,
                            )
                        }
                    }
                }
            }
        }.shareIn(scope, started = sharingStarted, replay = 1).distinctUntilChanged()

    // endregion

    // region public setter

    /**
     * 设置搜索配置.
     */
    fun setSearchConfig(config: JsonApiSearchConfig?) {
        // Null disables all three stages at once, because every request flow requires a config.
        configFlow.value = config
    }

    /**
     * MutableStateFlow drops equal values, and SubjectQuery is a data class, so setting an equal
     * query does not trigger a new search.
     */
    fun setSubjectQuery(query: SubjectQuery) {
        subjectQueryFlow.value = query
    }

    /**
     * The subject stage and everything after it become null, not an error result.
     */
    fun clearSubjectQuery() {
        subjectQueryFlow.value = null
    }

    /**
     * This only affects the filter context, which re-renders presentations; no request is sent
     * again.
     */
    fun setEpisodeQuery(query: EpisodeQuery) {
        episodeQueryFlow.value = query
    }

    /**
     * 设置选中条目的索引, 从 0 开始.
     */
    fun setSubjectIndex(index: Int) {
        // Changing the index can switch the selected subject and so start a new episode-list
        // request.
        selectedSubjectIndexFlow.value = index
    }

    /**
     * Null clears the play test; the result flow then emits null.
     */
    fun setPlayEpisode(episode: JsonApiTestEpisode?) {
        playEpisodeFlow.value = episode
    }

    // endregion

    // region 内部

    /**
     * 准备好的请求. [Ready] 同时携带发出该请求时的输入 [C] (如选中的条目或剧集).
     */
    private sealed class Prepared<out C> {
        /**
         * Ready is not a data class, so its equals is identity; sameRequest and matching compare
         * request and context field by field instead.
         */
        class Ready<C>(val request: JsonApiPreparedRequest, val context: C) : Prepared<C>()

        /** 配置无效, 无法构造请求. */
        data object Invalid : Prepared<Nothing>()

        /** 当前阶段不需要额外请求. */
        data object NotNeeded : Prepared<Nothing>()
    }

    /**
     * 发出的请求及其响应.
     */
    class Exchange(
        val request: JsonApiPreparedRequest,
        val response: JsonApiResponse?,
    )

    /**
     * 请求的执行结果.
     */
    private sealed class Fetched<out C> {
        /**
         * Both outcomes carry no result; matching turns them into null.
         */
        data object InvalidRequest : Fetched<Nothing>()
        data object NotNeeded : Fetched<Nothing>()

        /**
         * 实际执行了请求, 并返回了一个结果
         */
        class Done<out C>(
            val request: JsonApiPreparedRequest,
            /** 派发该请求时一致的输入快照, [result] 据此解析. */
            val context: C,
            val result: Result<Exchange>,
        ) : Fetched<C>()
    }

    /**
     * 返回与 [prepared] 对应的 [Fetched.Done]; 结果尚未完成或已过期时返回 null.
     */
    private fun <C> matching(
        fetched: Fetched<C>?,
        prepared: Prepared.Ready<C>,
    ): Fetched.Done<C>? {
        // Anything other than Done (null, InvalidRequest, NotNeeded) counts as not yet finished.
        val done = fetched as? Fetched.Done<C> ?: return null
        // Both the request and the context must match, so a fetch with the same URL but an older
        // subject or episode is still treated as stale.
        if (done.request != prepared.request || done.context != prepared.context) {
            return null
        }
        return done
    }

    /**
     * 执行实际请求, 并记录日志
     */
    private suspend fun <C> fetch(
        stage: String,
        prepared: Prepared<C>?,
        running: FlowRunning,
    ): Fetched<C>? {
        // A null prepared request propagates as null, which the stage flows treat as idle.
        prepared ?: return null
        return when (prepared) {
            Prepared.Invalid -> Fetched.InvalidRequest
            Prepared.NotNeeded -> Fetched.NotNeeded
            is Prepared.Ready -> {
                // The counter goes up before the try block and down in finally, so cancellation by
                // mapLatest still decrements it. Overlapping fetches are counted separately, for
                // example 2 while a cancelled fetch unwinds.
                running._isRunning.update { it + 1 }
                try {
                    val request = prepared.request
                    val context = prepared.context
                    // Engine failures are captured as a Result so the stage flows can show them
                    // instead of ending the shared flow.
                    val result = try {
                        val response = engine.execute(request)
                        logger.info {
                            "JsonApiMediaSourceTester $stage ${request.method} ${request.url} -> ${response?.status}"
                        }
                        Result.success(Exchange(request, response))
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that mapLatest and the restarter can still
                        // cancel this call; turning it into a failure would keep the coroutine
                        // running.
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    // Failures are logged at info level with the exception class and message only.
                    result.onFailure { e ->
                        logger.info {
                            "JsonApiMediaSourceTester $stage ${request.url} failed: ${e::class.simpleName}: ${e.message}"
                        }
                    }
                    // The request and context stored here are what matching later compares against
                    // the current Prepared.
                    Fetched.Done(request, context, result)
                } finally {
                    running._isRunning.update { it - 1 }
                }
            }
        }
    }

    /**
     * Only the first 200 characters of the body go into the message, to keep results and logs
     * short.
     */
    private fun JsonApiResponse.notJson(): IllegalStateException = IllegalStateException(
        "Response is not JSON (status $status): ${body.take(200)}",
    )

    /**
     * Repository errors are reported as API errors and everything else as unknown errors.
     */
    private fun Throwable.toSubjectResult(): TestSubjectSearchResult =
        if (this is RepositoryException) TestSubjectSearchResult.ApiError(this)
        else TestSubjectSearchResult.UnknownError(this)

    /**
     * Same mapping as toSubjectResult, but for the episode list result type.
     */
    private fun Throwable.toEpisodeResult(): TestEpisodeListResult =
        if (this is RepositoryException) TestEpisodeListResult.ApiError(this)
        else TestEpisodeListResult.UnknownError(this)

    // endregion

    private companion object {
        // One logger is shared by all tester instances; fetch uses it for every request it sends.
        private val logger: Logger = LoggerFactory.getILoggerFactory().getLogger(JsonApiMediaSourceTester::class.java)

        // Used by distinctUntilChanged on every request flow, so a recomputed but equal request is
        // not fetched again.
        fun sameRequest(old: Prepared<*>?, new: Prepared<*>?): Boolean {
            // Two Ready values are equal when their request and context are equal, even if they
            // are different instances.
            if (old is Prepared.Ready<*> && new is Prepared.Ready<*>) {
                return old.request == new.request && old.context == new.context
            }
            // Covers the data objects and null: Invalid equals Invalid, and null equals null, so
            // repeated invalid or absent states do not re-emit.
            return old == new
        }
    }

    // region input models

    data class SubjectQuery(
        /**
         * 条目名称
         */
        val searchKeyword: String,
        /**
         * 是否仅使用第一个关键词搜索, 为 null 则暂不搜索
         */
        val searchUseOnlyFirstWord: Boolean?,
        /**
         * 搜索时是否移除特殊字符, 为 null 则暂不搜索
         */
        val searchRemoveSpecial: Boolean?,
    )

    /**
     * 剧集查询条件.
     */
    data class EpisodeQuery(
        val sort: EpisodeSort,
    )

    // endregion
}
