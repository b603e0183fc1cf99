package me.him188.ani.danmaku.api.provider

/** Which danmaku provider (a server that serves an episode's danmaku) a fetcher or match belongs to. */
@JvmInline
value class DanmakuProviderId(val value: String) {
    override fun toString(): String = value
}
