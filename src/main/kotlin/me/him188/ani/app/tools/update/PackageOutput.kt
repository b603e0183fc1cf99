package me.him188.ani.app.tools.update

import java.io.File
import java.io.OutputStream
import java.util.zip.CRC32
import java.util.zip.ZipFile

/**
 * The form an assembled package is saved in.
 */
sealed interface PackageOutput {
    fun targetName(packageName: String): String

    /** Throws when [file] does not hold exactly the entries of [manifest]. */
    fun verify(file: File, manifest: DesktopPackageManifest)

    /** A ZIP file with the package's name, equal to the package entry by entry. */
    data object Zip : PackageOutput {
        override fun targetName(packageName: String): String = packageName

        override fun verify(file: File, manifest: DesktopPackageManifest) {
            ZipFile(file).use { zip ->
                val entries = zip.entries().asSequence().associateBy { it.name }
                check(entries.keys == manifest.entries.mapTo(HashSet()) { it.name } && entries.size == manifest.entries.size) {
                    "Entries of $file differ from the manifest"
                }
                for (expected in manifest.entries) {
                    if (expected.isDirectory) continue
                    val crc = CRC32()
                    var size = 0L
                    zip.getInputStream(entries.getValue(expected.name)).use { input ->
                        val buffer = ByteArray(65536)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            crc.update(buffer, 0, read)
                            size += read
                        }
                    }
                    check(crc.value == expected.crc32 && size == expected.size) {
                        "${expected.name} in $file: size=$size crc=${crc.value}, expected size=${expected.size} crc=${expected.crc32}"
                    }
                }
            }
        }
    }
}

/**
 * Writes the entries of a package in package order.
 */
interface PackageWriter : AutoCloseable {
    fun writeDirectory(entry: DesktopPackageEntry)

    /** Writes the entry's compressed bytes as they are in the package. */
    suspend fun writeRawEntry(entry: DesktopPackageEntry, writeData: suspend (OutputStream) -> Unit)

    /** Writes the entry from an installed file with the same content. */
    fun writeLocalEntry(entry: DesktopPackageEntry, content: File)

    /** Completes the package after the last entry. */
    fun finish()
}

fun createWriter(output: PackageOutput, file: File): PackageWriter = when (output) {
    PackageOutput.Zip -> PackageZipWriter(file.outputStream())
}
