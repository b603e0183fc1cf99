package me.him188.ani.app.domain.mediasource.web

import kotlinx.serialization.Serializable

/**
 * How a web source finds media by itself for an episode.
 *
 * @property filterByEpisodeSort keep only media whose episode info fits the requested episode.
 * @property searchUseSubjectNamesCount how many of the subject's names are searched first.
 * @property preferShorterName look at subjects with shorter names first.
 */
@Serializable
data class SelectorAutoMatchConfig(
    val enabled: Boolean = true,
    val filterByEpisodeSort: Boolean = true,
    val searchRemoveSpecial: Boolean = true,
    val searchUseOnlyFirstWord: Boolean = true,
    val searchUseSubjectNamesCount: Int = 1,
    val preferShorterName: Boolean = true,
)
