/*
 * Serializable data class that wraps only a list of subject search results, with no total.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public data class AniPaginatedResponse2SubjectSearch(val items: List<AniSubjectSearch>)
