package me.him188.ani.app.domain.mediasource.jsonapi

/**
 * A subject (条目) with its id, name, url and aliases.
 */
data class JsonApiSubjectInfo(
    val id: String,
    val name: String,
    val url: String,
    val aliases: List<String> = emptyList(),
)
