/*
 * Pairs an integer count with a slim subject; kotlinx serialization maps them to the "count" and
 * "subject" fields.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
data class BangumiNextTrendingSubject(
    val count: Int,
    val subject: BangumiNextSlimSubject,
)
