package me.him188.ani.app.data.models

/**
 * One page of a list read by cursor: [nextCursor] asks for the page after it, `null` when this is the last.
 */
data class CursorPage<T>(
    val items: List<T>,
    val nextCursor: String?,
)
