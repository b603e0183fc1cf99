/*
 * Implements a media source driven entirely by configuration, talking to JSON HTTP endpoints
 * through three request stages: search turns a keyword into subjects, subject turns a subject into
 * channels and episodes, and play turns stored episode variables into a video URL. Browsing calls
 * the search and subject stages directly. fetch walks a keyword chain in which each keyword is
 * served from the episode-list cache repository when a cached list holds the probe episode;
 * otherwise it is searched online and the cache is written back. resolveApiVideo reads the
 * variables packed into each media's WebVideo location. Every request goes through execute, which
 * throttles on one shared last-request timestamp and retries once when rate limited, and play-time
 * subject and play responses are memoized under a mutex in a small insertion-ordered map.
 */
package me.him188.ani.app.domain.mediasource.jsonapi

import io.ktor.client.request.get

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import me.him188.ani.app.data.models.ApiFailure
import me.him188.ani.app.data.models.runApiRequest
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.data.repository.RepositoryRateLimitedException
import me.him188.ani.app.data.repository.media.SelectorMediaSourceEpisodeCacheRepository
import me.him188.ani.app.domain.media.fetch.MediaSourceSearchRecorder
import me.him188.ani.app.domain.mediasource.MediaListFilterContext
import me.him188.ani.app.domain.mediasource.MediaListFilters
import me.him188.ani.app.domain.mediasource.MediaSourceEngineHelpers
import me.him188.ani.app.domain.mediasource.asCandidate
import me.him188.ani.app.domain.mediasource.keywordSearchChain
import me.him188.ani.app.domain.mediasource.latestAiredEpisode
import me.him188.ani.app.domain.mediasource.rememberedKeywords
import me.him188.ani.app.domain.mediasource.web.SelectorAutoMatchConfig
import me.him188.ani.app.domain.mediasource.web.SelectorSearchConfig
import me.him188.ani.app.domain.mediasource.web.findMatchingEpisodeOrNull
import me.him188.ani.app.domain.mediasource.web.guessSubtitleLanguageIds
import me.him188.ani.app.domain.mediasource.web.matchingEpisodeSort
import me.him188.ani.datasources.api.DefaultMedia
import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.MediaProperties
import me.him188.ani.datasources.api.SubtitleKind
import me.him188.ani.datasources.api.matcher.ApiVideoResolver
import me.him188.ani.datasources.api.matcher.WebVideo
import me.him188.ani.datasources.api.paging.SizedSource
import me.him188.ani.datasources.api.paging.emptySizedSource
import me.him188.ani.datasources.api.paging.map
import me.him188.ani.datasources.api.source.BrowseChannel
import me.him188.ani.datasources.api.source.BrowseEpisode
import me.him188.ani.datasources.api.source.BrowseSubject
import me.him188.ani.datasources.api.source.ConnectionStatus
import me.him188.ani.datasources.api.source.FactoryId
import me.him188.ani.datasources.api.source.HttpMediaSource
import me.him188.ani.datasources.api.source.MatchKind
import me.him188.ani.datasources.api.source.MediaFetchRequest
import me.him188.ani.datasources.api.source.MediaMatch
import me.him188.ani.datasources.api.source.MediaSource
import me.him188.ani.datasources.api.source.MediaSourceConfig
import me.him188.ani.datasources.api.source.MediaSourceFactory
import me.him188.ani.datasources.api.source.MediaSourceInfo
import me.him188.ani.datasources.api.source.MediaSourceKind
import me.him188.ani.datasources.api.source.MediaSourceLocation
import me.him188.ani.datasources.api.source.deserializeArgumentsOrNull
import me.him188.ani.datasources.api.topic.EpisodeRange
import me.him188.ani.datasources.api.topic.FileSize
import me.him188.ani.datasources.api.topic.ResourceLocation
import me.him188.ani.datasources.api.topic.titles.LabelFirstRawTitleParser
import me.him188.ani.utils.ktor.ScopedHttpClient
import me.him188.ani.utils.platform.currentTimeMillis

/**
 * 配置驱动的通用 JSON 接口数据源。
 *
 * 自动匹配（[fetch]）先读 [SelectorMediaSourceEpisodeCacheRepository] 中的集列表缓存，未命中时在线搜索并写入缓存；
 * 播放时（[resolveApiVideo]）根据 [ResourceLocation.WebVideo.apiParameters] 解析出视频地址。
 */
class JsonApiMediaSource(
    override val mediaSourceId: String,
    config: MediaSourceConfig,
    private val repository: SelectorMediaSourceEpisodeCacheRepository,
    private val client: ScopedHttpClient,
    private val engine: JsonApiMediaSourceEngine = JsonApiMediaSourceEngine(client),
    private val getTimeMillis: () -> Long = { currentTimeMillis() },
) : HttpMediaSource(), ApiVideoResolver {

    companion object {
        /** 本数据源的工厂 ID */
        val FactoryId: FactoryId = FactoryId("json-api")

        /** play / subject 响应在内存中的缓存有效期 */
        val PLAY_RESPONSE_TTL: Duration = 60.seconds

        /**
         * Sentinel for "nothing sent yet": delayUntilNextAllowedRequest checks for it explicitly,
         * so the very first request passes with zero wait instead of doing arithmetic on this
         * extreme value.
         */
        private const val NO_REQUEST_YET = Long.MIN_VALUE

        /** play / subject 响应内存缓存的最大条目数，超出时淘汰最早的条目 */
        private const val PLAY_RESPONSE_CACHE_SIZE = 8
    }

    // Parsed once at construction; when the stored arguments cannot be deserialized, the source
    // silently runs on the default arguments. searchConfig and info both read from this snapshot.
    private val arguments = config.deserializeArgumentsOrNull(JsonApiMediaSourceArguments.serializer())
        ?: JsonApiMediaSourceArguments.Default

    // Every stage, cache TTL, header and auto-match setting used below is read through this
    // property.
    val searchConfig: JsonApiSearchConfig
        get() = arguments.searchConfig

    override val kind: MediaSourceKind get() = MediaSourceKind.WEB
    override val location: MediaSourceLocation get() = MediaSourceLocation.Online
    // Built once from the parsed arguments; the homepage comes from the search config's websiteUrl
    // rather than from a separate argument.
    override val info: MediaSourceInfo = MediaSourceInfo(
        arguments.name,
        description = arguments.description,
        homepageUrl = searchConfig.websiteUrl,
        iconUrl = arguments.iconUrl,
        tier = arguments.tier,
    )

    // Browsing is served by searchSubjects, browseSubject and the public createMedia overload
    // below.
    override val supportsBrowsing: Boolean get() = true

    // Shared by every stage (search, subject and play), so the request interval limits the whole
    // source instance, not each stage separately.
    private val lastRequestTime = AtomicLong(NO_REQUEST_YET)
    // Guards playResponses and is held for the whole fetch in executeMemoized, not only for the
    // map access.
    private val playResponseLock = Mutex()
    // Insertion-ordered, keyed by the prepared request, so two requests that compare equal share
    // one entry; the first key is always the oldest insertion and is the one evicted.
    private val playResponses = LinkedHashMap<JsonApiPreparedRequest, PlayResponseEntry>()

    // A null response is stored as well, so an empty result is not requested again until its entry
    // expires.
    private class PlayResponseEntry(
        val response: JsonApiResponse?,
        val fetchedAtMillis: Long,
    )

    // Issues a plain GET to the configured base URL and maps the outcome to a status; the response
    // body is not inspected here.
    override suspend fun checkConnection(): ConnectionStatus {
        return runCatching {
            runApiRequest {
                // The borrowed ticket is returned in finally, so it goes back to the pool even
                // when get throws.
                val ticket = client.borrow()
                try {
                    ticket.client.get(searchConfig.baseUrl)
                } finally {
                    client.returnClient(ticket)
                }
            }.fold(
                { ConnectionStatus.SUCCESS },
                { failure ->
                    when (failure) {
                        ApiFailure.NetworkError -> ConnectionStatus.FAILED
                        ApiFailure.ServiceUnavailable -> ConnectionStatus.FAILED
                        // An authorization failure still shows that the server answered, so it
                        // counts as reachable.
                        ApiFailure.Unauthorized -> ConnectionStatus.SUCCESS
                    }
                },
            )
        }.recover {
            // Cancellation is thrown on; any other exception (a bad base URL, a client error) is
            // reported as FAILED, so getOrThrow only unwraps the result of the fold.
            if (it is CancellationException) throw it
            ConnectionStatus.FAILED
        }.getOrThrow()
    }

    /**
     * 按配置的请求间隔节流：等到距离上一次请求至少经过 requestInterval 后才放行，
     * 并原子地把本次时间记为上一次请求时间。
     */
    private suspend fun delayUntilNextAllowedRequest() {
        // Whole milliseconds; with an interval of zero every caller proceeds at once, apart from
        // the compare-and-set race below.
        val interval = searchConfig.requestInterval.inWholeMilliseconds
        // Example: last = 1000, interval = 500, now = 1200 gives wait = 300, so the coroutine
        // delays 300 ms and loops; at now = 1500 wait is 0 and it tries to claim the slot with
        // CAS(1000, 1500).
        while (true) {
            val now = getTimeMillis()
            val last = lastRequestTime.get()
            // A negative or zero wait means the interval has already passed.
            val wait = if (last == NO_REQUEST_YET) 0L else last + interval - now
            if (wait > 0L) {
                // After the delay the loop re-reads both the clock and lastRequestTime instead of
                // returning, because another caller may have claimed the slot in the meantime.
                delay(wait)
            } else if (lastRequestTime.compareAndSet(last, now)) {
                return
            }
        }
    }

    // Fills the request template from the config and the variables; a config the engine cannot
    // prepare is logged and returned as null, so callers treat it like an empty response.
    private suspend fun request(
        stage: String,
        request: JsonApiRequestConfig,
        variables: Map<String, String>,
    ): JsonApiResponse? {
        // engine.prepareRequest returns null for a request config it cannot build.
        val prepared = engine.prepareRequest(searchConfig, request, variables) ?: run {
            logger.warn("JsonApiMediaSource '$mediaSourceId': invalid $stage request config, url=${request.url}")
            return null
        }
        return execute(stage, prepared)
    }

    // Every outgoing request passes the throttle first. On RepositoryRateLimitedException it waits
    // one extra full interval plus the throttle and retries exactly once; a second rate-limit
    // failure, or any other exception, propagates to the caller.
    private suspend fun execute(stage: String, prepared: JsonApiPreparedRequest): JsonApiResponse? {
        delayUntilNextAllowedRequest()
        try {
            return engine.execute(prepared)
        } catch (e: RepositoryRateLimitedException) {
            logger.info("JsonApiMediaSource '$mediaSourceId': rate limited on $stage request, retrying once")
            // With a zero requestInterval this extra back-off is zero and the retry happens right
            // after the throttle.
            delay(searchConfig.requestInterval)
            delayUntilNextAllowedRequest()
            return engine.execute(prepared)
        }
    }

    // A missing response, a non-JSON body and an unparsable search stage all produce an empty
    // list, so callers see "no results"; only the log tells these cases apart. Exceptions from
    // execute are not caught here.
    private suspend fun searchSubjectsOnline(keyword: String): List<JsonApiSubjectInfo> {
        val stage = searchConfig.search
        val response = request("search", stage.request, JsonApiVariables.search(keyword, stage))
            ?: return emptyList()
        val json = response.json
        if (json == null) {
            logger.warn("JsonApiMediaSource '$mediaSourceId': search response is not JSON: $response")
            return emptyList()
        }
        // parseSubjects returns null when the search stage config cannot be applied to this JSON.
        val list = engine.parseSubjects(json, stage)
        if (list == null) {
            logger.warn("JsonApiMediaSource '$mediaSourceId': invalid search stage config")
            return emptyList()
        }
        return list
    }

    // Same failure handling as searchSubjectsOnline, using the subject stage with variables built
    // from the subject.
    private suspend fun loadChannels(subject: JsonApiSubjectInfo): List<JsonApiChannelInfo> {
        val stage = searchConfig.subject
        val response = request("subject", stage.request, JsonApiVariables.subject(subject))
            ?: return emptyList()
        val json = response.json
        if (json == null) {
            logger.warn("JsonApiMediaSource '$mediaSourceId': subject response is not JSON: $response")
            return emptyList()
        }
        // The subject is passed along so the parsed channels and episodes can refer to it.
        val list = engine.parseChannels(json, stage, subject)
        if (list == null) {
            logger.warn("JsonApiMediaSource '$mediaSourceId': invalid subject stage config")
            return emptyList()
        }
        return list
    }

    // ── 浏览（按 URL 在线点播） ────────────────────────────────────────────

    override suspend fun searchSubjects(keyword: String): List<BrowseSubject> {
        // Only name and url reach the browse model; aliases are dropped, and the subject id is
        // later recovered from the url through subjectUrlTemplate.
        return searchSubjectsOnline(keyword).map { BrowseSubject(name = it.name, url = it.url) }
    }

    override suspend fun browseSubject(subject: BrowseSubject): List<BrowseChannel> {
        // A url that does not fit subjectUrlTemplate cannot yield an id, so browsing stops with an
        // empty list.
        val info = subjectInfoFromUrl(subject) ?: run {
            logger.warn(
                "JsonApiMediaSource '$mediaSourceId': subject url '${subject.url}' does not match template " +
                        "'${searchConfig.search.subjectUrlTemplate}', cannot browse",
            )
            return emptyList()
        }
        // Channels that parsed with no episodes are hidden from browsing.
        return loadChannels(info)
            .filter { it.episodes.isNotEmpty() }
            .map { channel ->
                BrowseChannel(
                    name = channel.name,
                    episodes = channel.episodes.map {
                        // The episode's own sort, or its ep when no sort is known, becomes the
                        // browse sort.
                        BrowseEpisode(name = it.name, url = it.url, episodeSort = it.episodeSortOrEp)
                    },
                )
            }
    }

    // Rebuilds the subject and episode info from their URLs and delegates to the internal
    // createMedia. It throws IllegalArgumentException (requireNotNull throws it as well) when
    // either URL does not fit its template.
    override fun createMedia(
        subject: BrowseSubject,
        channelName: String?,
        episode: BrowseEpisode,
        episodeSort: EpisodeSort?,
    ): Media {
        val subjectInfo = requireNotNull(subjectInfoFromUrl(subject)) {
            "Subject url '${subject.url}' does not match template '${searchConfig.search.subjectUrlTemplate}'"
        }
        // The episode id comes only from the "id" placeholder of episodeUrlTemplate; the template
        // must therefore declare it.
        val episodeId =
            JsonApiTemplate.extract(searchConfig.subject.episodes.episodeUrlTemplate, episode.url)?.get("id")
                ?: throw IllegalArgumentException(
                    "Episode url '${episode.url}' does not match template '${searchConfig.subject.episodes.episodeUrlTemplate}'",
                )
        // channelMatch is resolved here so that play-time channel selection uses the configured
        // match key rather than the display name.
        val episodeInfo = JsonApiEpisodeInfo(
            channel = channelName,
            channelMatch = channelName?.let { channelMatchFor(it) },
            name = episode.name,
            episodeSortOrEp = episode.episodeSort,
            id = episodeId,
            url = episode.url,
        )
        return createMedia(subjectInfo, episodeInfo, episodeSort)
    }

    // Aliases are unavailable from a URL, so the rebuilt subject carries only id, name and url.
    private fun subjectInfoFromUrl(subject: BrowseSubject): JsonApiSubjectInfo? {
        val id = JsonApiTemplate.extract(searchConfig.search.subjectUrlTemplate, subject.url)?.get("id")
            ?: return null
        return JsonApiSubjectInfo(id = id, name = subject.name, url = subject.url)
    }

    /** 声明式渠道格式下，把渠道名映射为配置中该渠道的匹配键；其他情况直接使用渠道名 */
    private fun channelMatchFor(channelName: String): String {
        val stage = searchConfig.subject
        if (stage.channelFormatId != JsonApiChannelFormatDeclared.id) {
            return channelName
        }
        return stage.channelFormatDeclared.channels.firstOrNull { it.name == channelName }?.match ?: channelName
    }

    /**
     * 用番剧信息与集信息生成 [DefaultMedia]。
     * 播放所需的请求变量打包在 [ResourceLocation.WebVideo.apiParameters] 中，由 [resolveApiVideo] 使用。
     * [episodeSort] 为 null 时 episodeRange 也为 null。
     */
    internal fun createMedia(
        subject: JsonApiSubjectInfo,
        episode: JsonApiEpisodeInfo,
        episodeSort: EpisodeSort?,
        parser: LabelFirstRawTitleParser = LabelFirstRawTitleParser(),
    ): DefaultMedia {
        // resolveApiVideo and resolveVideoUrlFromEpisodeList later read keys such as id,
        // subjectId, subjectName, subjectUrl, channel and channelMatch from this map.
        val apiParameters = JsonApiVariables.play(subject, episode)
        // Example: source "src", subject id "42", channel "A", episode id "7" gives "src.42-A-7";
        // without a channel it is "src.42-7".
        val mediaId = buildString {
            append(mediaSourceId).append('.')
            append(subject.id)
            // The channel segment keeps episodes with the same id on different channels apart.
            episode.channel?.let { append('-').append(it) }
            append('-').append(episode.id)
        }
        // No publish time or file size is taken from the response: publishedTime is fixed at 0 and
        // size is unspecified.
        return DefaultMedia(
            mediaId = mediaId,
            mediaSourceId = mediaSourceId,
            originalUrl = episode.url,
            download = ResourceLocation.WebVideo(episode.url, apiParameters),
            originalTitle = "${subject.name} ${episode.name}",
            publishedTime = 0L,
            properties = MediaProperties(
                subjectName = subject.name,
                episodeName = episode.name,
                // 按渠道名与集标题猜测字幕语言，猜不出时使用配置的默认字幕语言
                subtitleLanguages = guessSubtitleLanguageIds(
                    tag = episode.channel,
                    name = episode.name,
                    titleParser = parser,
                ) ?: listOf(searchConfig.defaultSubtitleLanguage.id),
                resolution = searchConfig.defaultResolution.id,
                alliance = episode.channel ?: "",
                size = FileSize.unspecified,
                subtitleKind = SubtitleKind.EMBEDDED,
            ),
            episodeRange = episodeSort?.let { EpisodeRange.single(it) },
            mediaSourceInstanceLocation = MediaSourceLocation.Online,
            mediaSourceKind = MediaSourceKind.WEB,
        )
    }

    // ── 搜索-缓存链路（fetch） ──────────────────────────────────────────────────

    override suspend fun fetch(query: MediaFetchRequest): SizedSource<MediaMatch> {
        // With auto-match disabled, fetch returns an empty source without touching the cache or
        // the network.
        val autoMatch = searchConfig.autoMatch
        if (!autoMatch.enabled) return emptySizedSource()
        // The helper receives the configured player list and the display name; when it rejects
        // this platform, nothing is searched.
        if (!MediaSourceEngineHelpers.isSupportedByPlatformPlayer(
                searchConfig.onlySupportsPlayers,
                info.displayName,
                logger,
            )
        ) return emptySizedSource()

        // A non-numeric subject id becomes null and is passed to the cache repository as such.
        val subjectId = query.subjectId.toIntOrNull()
        // One context is shared by the cache path, the online path and hasUsableResponse, so all
        // three judge names and episodes the same way.
        val filterContext = MediaListFilterContext(
            subjectNames = query.subjectNames.toSet(),
            episodeSort = query.episodeSort,
            episodeEp = query.episodeEp,
            episodeName = query.episodeName,
        )
        // 用于判断缓存是否仍然新鲜：优先使用最新已播出的一集
        val latest = latestAiredEpisode(query)
        // Without a known aired episode, the requested episode itself must be present in a cached
        // list for that cache to be used.
        val probe = if (latest != null) {
            Probe(latest.sort, latest.ep, latest.name)
        } else {
            Probe(query.episodeSort, query.episodeEp, query.episodeName)
        }
        // At least one subject name is always searched. Example: a configured count of 0 with
        // names [A, B, C] gives [A].
        val primary = query.subjectNames.take(autoMatch.searchUseSubjectNamesCount.coerceAtLeast(1))
        // Fallback keywords that normalize to a primary keyword, to each other or to nothing are
        // removed before the chain runs.
        val fallback = distinctFallbackKeywords(primary, query.fallbackSearchKeywords)
        // Both the primary and the fallback keywords are passed in, so a remembered keyword can
        // come from either list.
        val remembered = rememberedKeywords(
            repository = repository,
            subjectId = subjectId,
            mediaSourceId = mediaSourceId,
            keywords = primary + fallback,
            logger = logger,
        )
        // The chain judges a keyword's result usable when any produced media passes the
        // subject-name filter. The search lambda tries the cache first and searches online only
        // when the cache returns null.
        val raw = keywordSearchChain(
            keywords = primary,
            fallbackKeywords = fallback,
            rememberedKeywords = remembered,
            requestInterval = searchConfig.requestInterval,
            hasUsableResponse = { media -> media.any { subjectNameMatches(it, filterContext) } },
            search = { name ->
                searchFromCacheOrNull(subjectId, name, probe, filterContext)
                    ?.also { currentCoroutineContext()[MediaSourceSearchRecorder]?.usedCache = true }
                    ?: run {
                        // Runs before searchOnline, so the recorder is marked as searched online
                        // even when the online search then throws.
                        beforeOnlineSearch()
                        searchOnline(subjectId, name, filterContext)
                    }
            },
        )
        // Every result is reported as a fuzzy match, whether it came from the cache or from an
        // online search.
        return raw.map {
            MediaMatch(it, MatchKind.FUZZY)
        }
    }

    /** Called when no cached episode list serves a keyword, just before it is searched online. */
    private suspend fun beforeOnlineSearch() {
        // When no recorder is in the coroutine context, only the log line remains.
        currentCoroutineContext()[MediaSourceSearchRecorder]?.searchedOnline = true
        logger.info("JsonApiMediaSource '$mediaSourceId': no usable cached episode list, searching online")
    }

    /**
     * 在线搜索：搜索番剧 → 逐个番剧拉取集列表并写入缓存 → 按集号筛选生成 Media。
     * 加载单个番剧失败时跳过该番剧。
     */
    private suspend fun searchOnline(
        subjectId: Int?,
        subjectName: String,
        filterContext: MediaListFilterContext,
    ): List<DefaultMedia> {
        val autoMatch = searchConfig.autoMatch
        // Only the search request uses this normalized keyword; the cache is written under the
        // unnormalized subjectName, which is the key searchFromCacheOrNull reads with.
        val keyword = MediaSourceEngineHelpers.getSearchKeyword(
            subjectName,
            removeSpecial = autoMatch.searchRemoveSpecial,
            useOnlyFirstWord = autoMatch.searchUseOnlyFirstWord,
        )
        // Sorting is by the primary name's length, ascending and stable, before alias matching may
        // rename a subject; subjects with no title matching the request are dropped.
        val subjects = searchSubjectsOnline(keyword)
            .let { if (autoMatch.preferShorterName) it.sortedBy { s -> s.name.length } else it }
            .mapNotNull { withMatchingName(it, filterContext) }
        val results = mutableListOf<DefaultMedia>()
        for (subject in subjects) {
            // Cancellation is rethrown first. Only RepositoryException skips a single subject; any
            // other exception aborts the whole online search.
            val channels = try {
                loadChannels(subject)
            } catch (e: CancellationException) {
                throw e
            } catch (e: RepositoryException) {
                logger.warn("JsonApiMediaSource '$mediaSourceId': failed to load subject ${subject.url}", e)
                continue
            }
            // Episodes from all channels are flattened; a subject without any is neither cached
            // nor turned into media.
            val episodes = channels.flatMap { it.episodes }
            if (episodes.isEmpty()) continue
            // The full episode list is cached before filtering for the requested episode, so later
            // requests for other episodes of this subject can be served from the cache.
            repository.addCache(
                subjectId = subjectId,
                mediaSourceId = mediaSourceId,
                cacheKeyword = subjectName,
                subjectInfo = subject.toWebSearchSubjectInfo(),
                episodeInfos = episodes.map { it.toWebSearchEpisodeInfo() },
                ttl = searchConfig.searchCacheTtl,
            )
            // Media are collected from every matching subject, not just the first.
            results.addAll(selectMedia(subject, episodes, filterContext))
        }
        return results
    }

    /**
     * 从缓存中查找：只有缓存的集列表中能找到 [probe] 对应的集，才使用该条缓存。
     * 返回 null 表示未命中（或缓存不可用），调用方应改为在线搜索。
     */
    private suspend fun searchFromCacheOrNull(
        subjectId: Int?,
        subjectName: String,
        probe: Probe,
        filterContext: MediaListFilterContext,
    ): List<DefaultMedia>? {
        // Any failure to read the cache becomes null, which sends the caller to an online search.
        val caches = try {
            repository.getCache(subjectId, mediaSourceId, subjectName)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.warn("JsonApiMediaSource '$mediaSourceId': failed to read search cache, falling back to search", e)
            return null
        }
        val episodeUrlTemplate = searchConfig.subject.episodes.episodeUrlTemplate
        val results = mutableListOf<DefaultMedia>()
        // A cache entry counts only when its list contains the probe episode; otherwise it is
        // treated as stale and skipped.
        for (cache in caches) {
            val infos = cache.webEpisodeInfos
            if (findMatchingEpisodeOrNull(
                    infos, probe.episodeSort, probe.episodeEp, probe.episodeName,
                ) == null
            ) continue
            val subject = JsonApiSubjectInfo(
                id = cache.webSubjectInfo.internalId,
                name = cache.webSubjectInfo.name,
                url = cache.webSubjectInfo.fullUrl,
            )
            val episodes = mutableListOf<JsonApiEpisodeInfo>()
            // Every cached episode is converted, and a single play URL that no longer fits the
            // template discards the whole result, including media already built from earlier
            // entries.
            for (info in infos) {
                val id = JsonApiTemplate.extract(episodeUrlTemplate, info.playUrl)?.get("id")
                if (id == null) {
                    // 集链接模板已变更，缓存无法再解析出集 ID，整体放弃缓存
                    logger.info(
                        "JsonApiMediaSource '$mediaSourceId': cached play url '${info.playUrl}' does not match " +
                                "template '$episodeUrlTemplate', ignoring cache",
                    )
                    return null
                }
                episodes.add(
                    JsonApiEpisodeInfo(
                        channel = info.channel,
                        channelMatch = info.channel?.let { channelMatchFor(it) },
                        name = info.name,
                        episodeSortOrEp = info.episodeSortOrEp,
                        id = id,
                        url = info.playUrl,
                    ),
                )
            }
            // Filtering for the requested episode happens only after the entry has been accepted
            // by the probe check.
            results.addAll(selectMedia(subject, episodes, filterContext))
        }
        // Example: a cache holding episode 12 (the probe) when episode 13 is requested yields no
        // media, returns null, and therefore leads to an online search.
        return results.ifEmpty { null }
    }

    /**
     * 只保留与请求集号匹配的集并生成 Media；
     * 开启 filterByEpisodeSort 时再按集信息过滤一次。
     */
    private fun selectMedia(
        subject: JsonApiSubjectInfo,
        episodes: List<JsonApiEpisodeInfo>,
        filterContext: MediaListFilterContext,
    ): List<DefaultMedia> {
        // One title parser is shared across all episodes of this call.
        val parser = LabelFirstRawTitleParser()
        return episodes
            .mapNotNull { episode ->
                val sort = matchingEpisodeSort(
                    episode.toWebSearchEpisodeInfo(), filterContext.episodeSort, filterContext.episodeEp,
                ) ?: return@mapNotNull null
                createMedia(subject, episode, sort, parser)
            }
            .let { media ->
                if (!searchConfig.autoMatch.filterByEpisodeSort) return@let media
                media.filter { filterContext.applyOn(MediaListFilters.containsAnyEpisodeInfo, it.asCandidate()) }
            }
    }

    /** 在主名与别名中找出第一个与请求番剧名匹配的名字，并以它作为番剧名；都不匹配时返回 null */
    private fun withMatchingName(
        subject: JsonApiSubjectInfo,
        filterContext: MediaListFilterContext,
    ): JsonApiSubjectInfo? {
        // The primary name is tried before the aliases, in the order they are listed.
        val titles = listOf(subject.name) + subject.aliases
        val matched = titles.firstOrNull {
            filterContext.applyOn(MediaListFilters.containsSubjectName, subjectNameCandidate(it))
        } ?: return null
        // When an alias matched, only the name changes; id and url stay, and the alias then flows
        // into the media's subject name and into the cached subject info.
        return if (matched == subject.name) subject else subject.copy(name = matched)
    }

    // Used by fetch as the usable-response test of the keyword chain.
    private fun subjectNameMatches(media: DefaultMedia, filterContext: MediaListFilterContext): Boolean {
        return filterContext.applyOn(MediaListFilters.containsSubjectName, media.asCandidate())
    }

    /**
     * 去掉与主搜索词（或彼此之间）规范化后相同的备用搜索词，以及规范化后为空的备用搜索词。
     */
    private fun distinctFallbackKeywords(primary: List<String>, fallback: List<String>): List<String> {
        // The same normalization as the online search keyword, followed by trim and lowercase, so
        // keys differing only in case or outer spaces collide.
        fun normOf(autoMatch: SelectorAutoMatchConfig, name: String): String {
            return MediaSourceEngineHelpers.getSearchKeyword(
                name,
                removeSpecial = autoMatch.searchRemoveSpecial,
                useOnlyFirstWord = autoMatch.searchUseOnlyFirstWord,
            ).trim().lowercase()
        }

        val autoMatch = searchConfig.autoMatch
        // Duplicates inside the primary list are not removed; primary keywords only seed the set.
        val seen = primary.mapTo(HashSet()) { normOf(autoMatch, it) }
        // Example, when getSearchKeyword leaves these unchanged: primary ["Foo"], fallback ["foo",
        // "Bar", "bar ", ""] gives ["Bar"]. seen.add returning false drops the later duplicates,
        // and the original order and spelling are kept.
        return fallback.filter { name ->
            val key = normOf(autoMatch, name)
            key.isNotEmpty() && seen.add(key)
        }
    }

    // The episode whose presence in a cached list proves that the cache is fresh enough to use.
    private class Probe(
        val episodeSort: EpisodeSort,
        val episodeEp: EpisodeSort?,
        val episodeName: String?,
    )

    // ── 播放链路（resolveApiVideo） ─────────────────────────────────

    /**
     * 根据 [Media.download] 中 [ResourceLocation.WebVideo.apiParameters] 的播放请求变量解析视频地址。
     * 不带该字段的 Media 不由本数据源播放，返回 null。
     */
    override suspend fun resolveApiVideo(media: Media): WebVideo? {
        val webVideo = media.download as? ResourceLocation.WebVideo ?: return null
        val parameters = webVideo.apiParameters ?: return null
        /**
         * Example: when the episode list carries a URL, no play request is sent; when it does not
         * and the play stage is valid, control falls through to the play request below; when it
         * does not and the play stage is invalid, the result is null.
         */
        if (searchConfig.episodeListHasVideoUrl) {
            val fromEpisodeList = resolveVideoUrlFromEpisodeList(parameters)
            if (fromEpisodeList != null) {
                return WebVideo(fromEpisodeList, videoHeaders(parameters))
            }
            if (!searchConfig.play.isValid()) {
                logger.info(
                    "JsonApiMediaSource '$mediaSourceId': episode list has no video url for ${media.mediaId} " +
                            "and no play request is configured",
                )
                return null
            }
        }
        /**
         * The play request is filled directly from the variables stored in the media.
         */
        val prepared = engine.prepareRequest(searchConfig, searchConfig.play.request, parameters) ?: run {
            logger.warn("JsonApiMediaSource '$mediaSourceId': invalid play request config, url=${searchConfig.play.request.url}")
            return null
        }
        /**
         * Memoized, so resolving the same media again within the TTL reuses the stored response,
         * including a null one.
         */
        val response = executeMemoized("play", prepared) ?: return null
        val json = response.json
        if (json == null) {
            logger.warn("JsonApiMediaSource '$mediaSourceId': play response is not JSON: $response")
            return null
        }
        /**
         * The configured match key is preferred; without it, the raw channel name is used to pick
         * a candidate.
         */
        val channelMatch = parameters["channelMatch"] ?: parameters["channel"]
        /**
         * The parse result exposes the selected candidate, all candidates and whether the
         * selection was a fallback; null means the play stage config could not be applied.
         */
        val result = engine.parseVideo(json, searchConfig.play, channelMatch) ?: run {
            logger.warn("JsonApiMediaSource '$mediaSourceId': invalid play stage config")
            return null
        }
        val selected = result.selected
        if (selected == null) {
            logger.info(
                "JsonApiMediaSource '$mediaSourceId': no candidate for channel '$channelMatch' " +
                        "among ${result.candidates.map { it.channelMatch }}",
            )
            return null
        }
        /**
         * A fallback candidate is still played; the mismatch is only logged.
         */
        if (result.isFallback) {
            logger.info(
                "JsonApiMediaSource '$mediaSourceId': channel '$channelMatch' not found, falling back to " +
                        selected.channelMatch,
            )
        }
        /**
         * Headers are built from the same stored variables, so header templates can refer to them.
         */
        return WebVideo(selected.url, videoHeaders(parameters))
    }

    /** 重新请求番剧的集列表，从中找到该集并返回列表里自带的视频地址 */
    private suspend fun resolveVideoUrlFromEpisodeList(parameters: Map<String, String>): String? {
        // The episode id and subject id are required; the subject name and url default to empty
        // strings.
        val id = parameters["id"] ?: return null
        val subjectId = parameters["subjectId"] ?: return null
        val subjectName = parameters["subjectName"].orEmpty()
        val subjectUrl = parameters["subjectUrl"].orEmpty()
        val subject = JsonApiSubjectInfo(id = subjectId, name = subjectName, url = subjectUrl)
        val stage = searchConfig.subject
        val prepared = engine.prepareRequest(searchConfig, stage.request, JsonApiVariables.subject(subject)) ?: run {
            logger.warn("JsonApiMediaSource '$mediaSourceId': invalid subject request config, url=${stage.request.url}")
            return null
        }
        // Shares the memo with play responses, so playing several episodes of one subject within
        // the TTL costs a single subject request.
        val response = executeMemoized("subject", prepared) ?: return null
        val json = response.json ?: run {
            logger.warn("JsonApiMediaSource '$mediaSourceId': subject response is not JSON: $response")
            return null
        }
        val channels = engine.parseChannels(json, stage, subject) ?: run {
            logger.warn("JsonApiMediaSource '$mediaSourceId': invalid subject stage config")
            return null
        }
        val channel = parameters["channel"]
        // Only channels whose name equals the stored channel value are searched, and the first
        // episode there with the stored id is taken.
        val episode = channels.asSequence()
            .filter { it.name == channel }
            .flatMap { it.episodes }
            .firstOrNull { it.id == id }
        if (episode == null) {
            logger.info(
                "JsonApiMediaSource '$mediaSourceId': episode $id of channel '$channel' is no longer in " +
                        "the list of subject ${subject.id}",
            )
            return null
        }
        if (episode.videoUrl == null) {
            logger.info(
                "JsonApiMediaSource '$mediaSourceId': episode $id of subject ${subject.id} has no video url in the list",
            )
        }
        // A null URL here makes resolveApiVideo fall back to the play request, or return null when
        // no valid play stage exists.
        return episode.videoUrl
    }

    private suspend fun executeMemoized(stage: String, prepared: JsonApiPreparedRequest): JsonApiResponse? {
        // Holding the lock across the network call serializes concurrent resolutions; a second
        // identical request waits and then finds the fresh entry instead of fetching again.
        return playResponseLock.withLock {
            // The time is taken before the request, so an entry's age counts from request start.
            // Example: fetched at 1000 ms with a 60 s TTL, it is served while now < 61000.
            val now = getTimeMillis()
            playResponses[prepared]
                ?.takeIf { now - it.fetchedAtMillis < PLAY_RESPONSE_TTL.inWholeMilliseconds }
                ?.let { return@withLock it.response }
            val fetched = execute(stage, prepared)
            // Exceptions from execute leave no entry, so the next call tries again.
            playResponses[prepared] = PlayResponseEntry(fetched, now)
            // With the limit of 8, inserting a ninth entry removes the first inserted. Re-storing
            // an expired key keeps its old position, since LinkedHashMap insertion order ignores
            // re-insertion.
            while (playResponses.size > PLAY_RESPONSE_CACHE_SIZE) {
                playResponses.remove(playResponses.keys.first())
            }
            fetched
        }
    }

    /**
     * 播放视频时携带的请求头：User-Agent、Referer 以及 play 配置中的 videoHeaders 模板。
     * 名字相同（不区分大小写）的头后者覆盖前者；含控制字符的值会被丢弃。
     */
    private fun videoHeaders(variables: Map<String, String>): Map<String, String> {
        // Keys are lowercase names; values keep the spelling that was put last, together with its
        // value.
        val merged = LinkedHashMap<String, Pair<String, String>>()

        fun put(name: String, value: String) {
            // Re-putting an existing lowercase key replaces the pair but keeps its first position.
            // Example: "User-Agent" followed by a configured "user-agent" leaves the configured
            // spelling and value in the first slot.
            merged[name.lowercase()] = name to value
        }
        // Without a configured user agent, the default from SelectorSearchConfig.VideoHeaders is
        // sent.
        put("User-Agent", searchConfig.userAgentOrNull ?: SelectorSearchConfig.VideoHeaders().userAgent)
        // A blank referer adds no header at all.
        searchConfig.play.referer.trim().takeIf { it.isNotEmpty() }?.let { put("Referer", it) }
        JsonApiSearchConfig.parseHeaderLines(searchConfig.play.videoHeaders).forEach { (name, template) ->
            val value = JsonApiTemplate.substitute(template, variables, JsonApiTemplate.Escaping.NONE)
            // Every character below space (including tab, CR and LF) and DEL is rejected; a CR or
            // LF would end the header line.
            if (value.any { it < ' ' || it == '\u007F' }) {
                logger.warn("JsonApiMediaSource '$mediaSourceId': video header '$name' contains control characters, dropped")
                return@forEach
            }
            put(name, value)
        }
        // Insertion order is kept in the returned map.
        return merged.values.associate { (name, value) -> name to value }
    }

    // One cache repository is handed to every instance this factory creates.
    class Factory(
        private val repository: SelectorMediaSourceEpisodeCacheRepository,
    ) : MediaSourceFactory {
        override val factoryId: FactoryId get() = JsonApiMediaSource.FactoryId

        override val info: MediaSourceInfo = MediaSourceInfo(
            "JSON API",
            "通用 JSON 接口数据源",
            iconUrl = "",
        )

        /**
         * Each instance has its own throttle timestamp and response memo, so several configured
         * sources do not throttle each other.
         */
        override val allowMultipleInstances: Boolean get() = true

        /**
         * The engine and the clock use their defaults for instances created here.
         */
        override fun create(
            mediaSourceId: String,
            config: MediaSourceConfig,
            client: ScopedHttpClient,
        ): MediaSource = JsonApiMediaSource(mediaSourceId, config, repository, client)
    }
}
