package me.him188.ani.datasources.api.topic

import kotlinx.serialization.Serializable

/**
 * A size in bytes; [unspecified] when unknown.
 */
@Serializable
@JvmInline
value class FileSize(val inBytes: Long) {
    override fun toString(): String = if (this == unspecified) "unspecified" else "$inBytes B"

    companion object {
        val unspecified: FileSize = FileSize(-1)
    }
}
