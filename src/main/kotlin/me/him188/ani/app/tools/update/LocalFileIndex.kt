/*
 * Finds installed files whose content matches entries of a manifest. build walks the install
 * folder and hashes only files whose length equals some wanted entry's size. It keeps the files
 * whose SHA-256 appears in the manifest, and get then looks them up by hash.
 */
package me.him188.ani.app.tools.update

import java.io.File
import java.security.MessageDigest

/**
 * Files under an installation folder, by the SHA-256 of their content.
 */
class LocalFileIndex private constructor(
    private val files: Map<String, File>,
) {
    fun get(sha256: String): File? = files[sha256]

    companion object {
        /** Hashes only the files whose size matches an entry of [manifest]. */
        fun build(installRoot: File, manifest: DesktopPackageManifest): LocalFileIndex {
            val wanted = manifest.entries.filter { !it.isDirectory && it.sha256 != null }
            val sizes = wanted.mapTo(HashSet()) { it.size }
            val hashes = wanted.mapTo(HashSet()) { it.sha256 }
            val files = HashMap<String, File>()
            // A length check is far cheaper than hashing. For example, a 10-byte file is skipped
            // unless some entry is exactly 10 bytes.
            installRoot.walkTopDown().filter { it.isFile && it.length() in sizes }.forEach { file ->
                val hash = sha256Hex(file)
                // When several files share content, putIfAbsent keeps the first one found in walk
                // order.
                if (hash in hashes) files.putIfAbsent(hash, file)
            }
            return LocalFileIndex(files)
        }

        private fun sha256Hex(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(65536)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Two lower-case hex digits per byte, the same form the manifest uses.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
