package me.him188.ani.app.domain.mediasource.jsonapi

import kotlinx.serialization.Serializable

/** Names a [JsonApiChannelFormat] in saved configs. */
@Serializable
@JvmInline
value class JsonApiFormatId(val value: String)
