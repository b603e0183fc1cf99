/*
 * Serializable data class that pairs a list of subject collections with a Long total.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniPaginatedResponseSubjectCollection(val total: Long, val items: List<AniSubjectCollection>)
