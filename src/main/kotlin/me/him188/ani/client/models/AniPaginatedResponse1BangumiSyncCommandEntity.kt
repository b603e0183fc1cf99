/*
 * Serializable data class that pairs a list of sync command entities with a Long total.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniPaginatedResponse1BangumiSyncCommandEntity(val total: Long, val items: List<AniBangumiSyncCommandEntity>)
