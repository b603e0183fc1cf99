package me.him188.ani.app.tools.update

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Describes a desktop update package (a ZIP file) entry by entry, in package order, so that a
 * client can assemble it from installed files and byte ranges of the package.
 */
@Serializable
data class DesktopPackageManifest(
    /** Size of the whole package file in bytes. */
    val packageSize: Long,
    val entries: List<DesktopPackageEntry>,
) {
    companion object {
        private const val SUFFIX = ".manifest.json"
        private val json = Json { ignoreUnknownKeys = true }

        /** The manifest is served beside the package: `<package URL>.manifest.json`, query kept. */
        fun manifestUrlOf(url: String): String {
            val query = url.indexOf('?')
            return if (query < 0) url + SUFFIX else url.substring(0, query) + SUFFIX + url.substring(query)
        }

        fun parse(text: String): DesktopPackageManifest = json.decodeFromString(serializer(), text)
    }
}

/**
 * One ZIP entry of the package.
 */
@Serializable
data class DesktopPackageEntry(
    val name: String,
    val isDirectory: Boolean,
    /** 0 = stored, 8 = deflated. */
    val method: Int,
    /** DOS time and date packed as in the ZIP headers. */
    val dosTime: Long,
    val crc32: Long,
    val compressedSize: Long,
    /** Uncompressed size. */
    val size: Long,
    val externalAttributes: Long,
    /** Offset of the entry's compressed data in the package. */
    val dataOffset: Long,
    /** Lower-case hex SHA-256 of the uncompressed content; `null` for directories. */
    val sha256: String? = null,
)
