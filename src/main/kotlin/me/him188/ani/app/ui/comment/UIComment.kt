package me.him188.ani.app.ui.comment

/** A comment as the comment lists show it. */
data class UIComment(
    val id: String,
    val authorName: String,
    val content: String,
    /** Epoch millis, or 0 when unknown. */
    val createdAt: Long,
    val rating: Int? = null,
)
