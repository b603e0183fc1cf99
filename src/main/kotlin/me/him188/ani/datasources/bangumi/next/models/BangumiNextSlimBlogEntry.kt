/*
 * Holds one compact blog entry record for kotlinx.serialization and has no logic of its own.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

/**
 * None of the ten fields has a default, so decoding fails when any one is missing.
 */
@Serializable
data class BangumiNextSlimBlogEntry(
    val createdAt: Int,
    val icon: String,
    val id: Int,
    val public: Boolean,
    val replies: Int,
    val summary: String,
    val title: String,
    val type: Int,
    val uid: Int,
    val updatedAt: Int,
)
