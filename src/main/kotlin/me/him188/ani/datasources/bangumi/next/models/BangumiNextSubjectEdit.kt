/*
 * Holds a subject's editable fields as a serializable data class without logic.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

/**
 * Decoding needs every property except date, which may be absent and then stays null.
 */
@Serializable
data class BangumiNextSubjectEdit(

    /**
     * 条目信息盒
     */
    val infobox: String,
    /**
     * 标签
     */
    val metaTags: List<String>,
    /**
     * 名称
     */
    val name: String,
    /**
     * 是否为 NSFW 条目
     */
    val nsfw: Boolean,
    /**
     * 条目平台
     */
    val platform: Int,
    /**
     * 简介
     */
    val summary: String,
    /**
     * 条目发布日期
     */
    val date: String? = null,
)
