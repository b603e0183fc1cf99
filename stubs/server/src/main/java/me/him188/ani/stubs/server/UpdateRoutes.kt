// Stand-in for the app's update server: the latest version of each channel with the URLs of its
// packages, the packages themselves (ZIP files built from the files it holds, served with HTTP
// Range), and a manifest beside each package for delta downloads.
package me.him188.ani.stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.header
import io.ktor.server.request.host
import io.ktor.server.request.port
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondFile
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.get

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import kotlinx.serialization.json.Json

import me.him188.ani.app.tools.update.DesktopPackageEntry
import me.him188.ani.app.tools.update.DesktopPackageManifest
import me.him188.ani.app.ui.update.compareVersions
import me.him188.ani.client.models.AniLatestVersionInfo

/**
 * Packages laid out as `<dir>/<channel>/<version>/<platform>/<files>`; each platform folder is one
 * package. [manifests] off serves no manifest, so clients must download whole packages.
 */
class UpdateStore(private val dir: File, val manifests: Boolean) {
    private val cache = Files.createTempDirectory("update-stub").toFile().apply { deleteOnExit() }

    fun latestVersion(channel: String): File? =
        File(dir, channel).listFiles(File::isDirectory)?.maxWithOrNull { a, b -> compareVersions(a.name, b.name) }

    /** The package of `channel/version/platform`, built on first use. */
    @Synchronized
    fun packageFile(channel: String, version: String, platform: String): File? {
        val source = File(dir, "$channel/$version/$platform")
        if (!source.isDirectory) return null
        val target = File(cache, "$channel/${packageName(version, platform)}")
        if (!target.exists()) buildPackage(source, target)
        return target
    }

    companion object {
        fun packageName(version: String, platform: String) = "update-$version-$platform.zip"
    }
}

private val json = Json { encodeDefaults = true }

fun Route.updateRoutes(store: UpdateStore) {
    get("/updates/latest") {
        val channel = call.request.queryParameters["channel"] ?: "default"
        val version = store.latestVersion(channel) ?: return@get call.respond(HttpStatusCode.NotFound)
        val base = "http://${call.request.host()}:${call.request.port()}/updates/download/$channel/${version.name}"
        val platforms = version.listFiles(File::isDirectory).orEmpty().map { it.name }.sorted()
        val info = AniLatestVersionInfo(
            downloadUrlAlternativesMap = platforms.associateWith { listOf("$base/${UpdateStore.packageName(version.name, it)}") },
            publishTime = version.lastModified(),
            qrcodeUrls = emptyList(),
            version = version.name,
        )
        call.respondText(json.encodeToString(AniLatestVersionInfo.serializer(), info), ContentType.Application.Json)
    }
    get("/updates/download/{channel}/{version}/{file}") {
        val channel = call.parameters["channel"]!!
        val version = call.parameters["version"]!!
        val file = call.parameters["file"]!!
        val isManifest = file.endsWith(MANIFEST_SUFFIX)
        val platform = file.removeSuffix(MANIFEST_SUFFIX).removePrefix("update-$version-").removeSuffix(".zip")
        val pkg = store.packageFile(channel, version, platform)
            ?.takeIf { file.removeSuffix(MANIFEST_SUFFIX) == it.name && (!isManifest || store.manifests) }
            ?: return@get call.respond(HttpStatusCode.NotFound)
        if (isManifest) {
            call.respondText(json.encodeToString(DesktopPackageManifest.serializer(), manifestOf(pkg)), ContentType.Application.Json)
        } else {
            call.respondRange(pkg)
        }
    }
}

private const val MANIFEST_SUFFIX = ".manifest.json"

/** Serves one `bytes=a-b` range with 206, or the whole file without a Range header. */
private suspend fun RoutingCall.respondRange(file: File) {
    val range = request.header(HttpHeaders.Range) ?: return respondFile(file)
    // Only one range that starts at a given offset matches here, so a suffix range such as
    // bytes=-500 or a list of several ranges is answered with 416. HTTP instead lets a server send
    // the file's last bytes for a suffix range, or ignore a Range it does not support and send the
    // whole file with 200.
    val match = Regex("bytes=(\\d+)-(\\d*)").matchEntire(range)
    val length = file.length()
    val first = match?.groupValues?.get(1)?.toLong()
    val last = match?.groupValues?.get(2)?.toLongOrNull()?.coerceAtMost(length - 1) ?: (length - 1)
    if (first == null || first > last) {
        response.header(HttpHeaders.ContentRange, "bytes */$length")
        return respond(HttpStatusCode.RequestedRangeNotSatisfiable)
    }
    val bytes = ByteArray((last - first + 1).toInt())
    RandomAccessFile(file, "r").use { it.seek(first); it.readFully(bytes) }
    response.header(HttpHeaders.ContentRange, "bytes $first-$last/$length")
    respondBytes(bytes, ContentType.Application.Zip, HttpStatusCode.PartialContent)
}

/** Zips [source]'s files and folders, in path order, into [target]. */
private fun buildPackage(source: File, target: File) {
    target.parentFile.mkdirs()
    ZipOutputStream(target.outputStream()).use { zip ->
        source.walkTopDown().filter { it != source }.sortedBy { it.relativeTo(source).invariantSeparatorsPath }.forEach { file ->
            val name = file.relativeTo(source).invariantSeparatorsPath
            if (file.isDirectory) {
                zip.putNextEntry(ZipEntry("$name/").apply { method = ZipEntry.STORED; size = 0; compressedSize = 0; crc = 0 })
            } else {
                zip.putNextEntry(ZipEntry(name))
                file.inputStream().use { it.copyTo(zip) }
            }
            zip.closeEntry()
        }
    }
}

/** Reads the package's central directory and local headers into a manifest. */
private fun manifestOf(pkg: File): DesktopPackageManifest {
    val bytes = pkg.readBytes()
    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    fun u16(at: Long) = buffer.getShort(at.toInt()).toLong() and 0xFFFF
    fun u32(at: Long) = buffer.getInt(at.toInt()).toLong() and 0xFFFF_FFFFL
    val end = bytes.size - 22L // End of central directory, no archive comment.
    var at = u32(end + 16)
    return ZipFile(pkg).use { zip ->
        val entries = List(u16(end + 10).toInt()) {
            val nameLength = u16(at + 28)
            val name = String(bytes, (at + 46).toInt(), nameLength.toInt(), Charsets.UTF_8)
            val localHeader = u32(at + 42)
            val isDirectory = name.endsWith("/")
            DesktopPackageEntry(
                name = name,
                isDirectory = isDirectory,
                method = u16(at + 10).toInt(),
                dosTime = u32(at + 12),
                crc32 = u32(at + 16),
                compressedSize = u32(at + 20),
                size = u32(at + 24),
                externalAttributes = u32(at + 38),
                dataOffset = localHeader + 30 + u16(localHeader + 26) + u16(localHeader + 28),
                sha256 = if (isDirectory) null else zip.getInputStream(zip.getEntry(name)).use { input ->
                    MessageDigest.getInstance("SHA-256").digest(input.readBytes()).joinToString("") { "%02x".format(it) }
                },
            ).also { at += 46 + nameLength + u16(at + 30) + u16(at + 32) }
        }
        DesktopPackageManifest(bytes.size.toLong(), entries)
    }
}
