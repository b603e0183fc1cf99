package me.him188.ani.app.domain.featureflag

import androidx.datastore.core.DataStore
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import me.him188.ani.app.data.network.AniFeatureFlagService
import me.him188.ani.app.domain.session.SessionState
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.utils.logging.getLogger
import org.slf4j.LoggerFactory

/**
 * Feature flag manager.
 *
 * 通过 [AniFeatureFlagService] 获取 [FeatureFlag] 并提供给客户端作为实验性功能开关。
 * Feature flag 以 [JsonObject] 存储,
 * 组件可以从其中读取对应配置并调整自身行为.
 *
 * 所有 flag 的值持久存储在 DataStore 中,
 * 因此即使离线, [config] 仍返回上次刷新的结果 (首次运行则为空).
 *
 * ### 刷新时机
 *
 * - 启动时先加载持久存储中的配置, 再刷新.
 * - 请求身份 (登录状态与用户 ID) 变化时刷新. 已登录但用户 ID 未知时, 先等待 [UNKNOWN_USER_GRACE] 再刷新.
 *   刷新失败时按 [retryDelays] 重试, 重试耗尽后停止, 直至会话状态再次变化.
 * - [consume] 触发的后台刷新.
 * - [refresh] 显式刷新.
 */

class FeatureFlagManager(
    private val store: DataStore<FeatureFlagSnapshot>,
    private val service: AniFeatureFlagService,
    private val sessionStateProvider: SessionStateProvider,
    private val currentUserId: Flow<String?>,
    private val scope: CoroutineScope,
    private val retryDelays: List<Duration> = DEFAULT_RETRY_DELAYS,
) {
    private val logger = LoggerFactory.getILoggerFactory().getLogger(FeatureFlagManager::class.java)

    private val configs = MutableStateFlow<Map<String, JsonObject>>(emptyMap())

    /**
     * 获取指定 [FeatureFlag] 的配置.
     *
     * 使用最近一次刷新缓存中的值. 从未获取过时返回 [FeatureFlagConfig.empty],
     * 不会阻塞也不会抛出异常.
     */
    fun config(flag: FeatureFlag): FeatureFlagConfig = configOf(configs.value, flag)

    /**
     * 使用一次 [flag], 并触发一次对该 flag 的刷新.
     *
     * 调用时立即返回当前缓存的配置, 并在后台异步刷新该 feature flag.
     * 刷新失败只记录日志, 不影响业务逻辑.
     */
    fun consume(flag: FeatureFlag): FeatureFlagConfig {
        // Read before launching, so the caller gets the cached value, not the result of this
        // refresh.
        val result = config(flag)
        scope.launch(CoroutineName("FeatureFlagManager.consume")) {
            try {
                refresh(flag)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                logger.warn("Failed to refresh feature flag ${flag.key} after consume: ${e.message}")
            }
        }
        return result
    }

    /**
     * 显式刷新指定 [FeatureFlag].
     *
     * 调用 `getFeatureFlag` 接口并将最新配置持久化, 返回最新配置.
     * 粒度为单个 flag.
     */
    suspend fun refresh(flag: FeatureFlag): FeatureFlagConfig {
        val fetched = service.getFeatureFlag(flag.key)
        update(mapOf(flag.key to fetched))
        return FeatureFlagConfig(fetched)
    }

    /**
     * 刷新所有 [FeatureFlag] 配置.
     *
     * 对枚举中声明的每个 feature flag 调用一次 `getFeatureFlag` 接口。
     * 存在单项失败会抛出异常.
     */
    suspend fun refreshAll() {
        // Inside coroutineScope, one failed request cancels the others and rethrows, so update is
        // never reached with partial results.
        val fetched = coroutineScope {
            FeatureFlag.entries
                .map { flag ->
                    async {
                        flag.key to service.getFeatureFlag(flag.key)
                    }
                }
                .map { it.await() }
        }.toMap()
        update(fetched)
        logger.info("Feature flags refreshed: ${fetched.size} flags")
    }

    /**
     * 合并到缓存并写入持久存储.
     * 本次刷新中未请求到配置的 flag 沿用上次缓存的结果.
     */
    private suspend fun update(fetched: Map<String, JsonObject>) {
        // Fetched keys replace cached ones and all other keys are kept, so a single-flag refresh
        // never drops the rest. Both merges start from the current value, so concurrent refreshes
        // keep each other's flags.
        // The cache is updated before persisting, so a failed write still leaves the fresh values
        // in memory.
        configs.update { it + fetched }
        try {
            // An identity change cancels the refresh; the values it already shows are still saved.
            withContext(NonCancellable) { store.updateData { FeatureFlagSnapshot(it.flags + fetched) } }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.warn("Failed to save feature flags", e)
        }
    }

    /**
     * 启动刷新循环.
     *
     * 先从持久存储加载上次缓存的值, 再在 feature flag 请求身份
     * (登录状态与用户 ID) 变化时刷新.
     */
    fun start() {
        scope.launch(CoroutineName("FeatureFlagManager")) {
            // Loads persisted values before the first network refresh, so config() has last-known
            // values while offline.
            loadSnapshot()
            // collectLatest cancels a pending grace delay or retry loop when the identity changes,
            // so only the newest identity is refreshed.
            identityFlow().collectLatest { identity ->
                if (identity == LOGGED_IN_UNKNOWN_ID) {
                    // 已登录但用户 ID 尚未可用, 稍等再刷新
                    delay(UNKNOWN_USER_GRACE)
                }
                refreshWithRetry(identity)
            }
        }
    }

    /**
     * 刷新 feature flag, 失败时按 [retryDelays] 重试.
     * 重试耗尽后停止, 下一个身份变化前不再发起请求.
     */
    private suspend fun refreshWithRetry(identity: String?) {
        // Runs retryDelays.size + 1 attempts. With the defaults that is 4 attempts, waiting 5s,
        // 30s and 2m between them. An empty list gives a single attempt.
        for (attempt in 0..retryDelays.size) {
            try {
                refreshAll()
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // After the last attempt, getOrNull returns null, so the loop gives up instead of
                // waiting again.
                val delayFor = retryDelays.getOrNull(attempt)
                if (delayFor == null) {
                    logger.warn("Failed to fetch feature flags for identity=$identity, giving up until the session changes", e)
                    return
                }
                logger.warn("Failed to fetch feature flags (attempt ${attempt + 1}): ${e.message}, retrying in $delayFor")
                delay(delayFor)
            }
        }
    }

    private suspend fun loadSnapshot() {
        val snapshot = try {
            store.data.first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.warn("Failed to load saved feature flags", e)
            return
        }
        // Persisted values only fill in keys the cache lacks, in one merge with its current value,
        // so a refresh that finished before or during the load is not overwritten by older values.
        if (snapshot.flags.isNotEmpty()) {
            configs.update { snapshot.flags + it }
        }
    }

    /**
     * 全局 feature flag 请求身份的变化流, 用 [distinctUntilChanged] 去重.
     * 未登录时为 `null`; 已登录但用户 ID 未知时为 [LOGGED_IN_UNKNOWN_ID].
     */
    private fun identityFlow(): Flow<String?> {
        // Any session state other than Valid counts as logged out.
        val loggedInFlow = sessionStateProvider.stateFlow.map { it is SessionState.Valid }
        return combine(loggedInFlow, currentUserId) { isLoggedIn, userId ->
            when {
                // A logged-in session with a null user ID maps to a sentinel, so the later real ID
                // still counts as a change.
                isLoggedIn -> userId ?: LOGGED_IN_UNKNOWN_ID
                else -> null
            }
        }.distinctUntilChanged()
    }

    companion object {
        private val DEFAULT_RETRY_DELAYS: List<Duration> = listOf(
            5.seconds,
            30.seconds,
            2.minutes,
        )

        /**
         * 已登录但用户 ID 尚未可用时, 刷新前等待的时长.
         */
        val UNKNOWN_USER_GRACE = 5.seconds

        private const val LOGGED_IN_UNKNOWN_ID = "logged-in"
    }
}

/**
 * 从 [flags] 中取出 [flag] 的配置.
 * 不存在时返回 [FeatureFlagConfig.empty].
 */
private fun configOf(flags: Map<String, JsonObject>, flag: FeatureFlag): FeatureFlagConfig {
    return flags[flag.key]?.let(::FeatureFlagConfig) ?: FeatureFlagConfig.empty
}
