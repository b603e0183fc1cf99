package me.him188.ani.app.ui.notification

/** Plain-text capture of a reported item. */
data class ReportSnapshot(val author: String?, val text: String)
