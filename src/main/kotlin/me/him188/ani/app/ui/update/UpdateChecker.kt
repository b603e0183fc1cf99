package me.him188.ani.app.ui.update

import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

import java.io.IOException

import kotlinx.serialization.json.Json

import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.client.models.AniLatestVersionInfo
import me.him188.ani.utils.ktor.ScopedHttpClient

/**
 * A version newer than the running one, with the URLs its package for this platform can be downloaded from.
 */
data class NewVersion(
    val version: String,
    val publishTime: Long,
    val downloadUrlAlternatives: List<String>,
)

/**
 * Asks the update servers, in turn, for the latest version of [channel] (`GET <server>/updates/latest?channel=`).
 */
class UpdateChecker(
    private val servers: List<String>,
    private val client: ScopedHttpClient = ScopedHttpClient(),
    private val currentVersion: String = AniBuildConfigDesktop.versionName,
    private val channel: String = AniBuildConfigDesktop.distroChannel,
    private val platform: String = currentPlatformKey(),
) {
    /** `null` when the running version is the latest; throws when no server answers. */
    suspend fun checkLatestVersion(): NewVersion? {
        var failure: Exception = IllegalStateException("No update server is set")
        for (server in servers) {
            val info = try {
                fetchLatest(server)
            } catch (e: IOException) {
                failure = e
                continue
            }
            if (compareVersions(info.version, currentVersion) <= 0) return null
            val urls = info.downloadUrlAlternativesMap[platform]
            check(!urls.isNullOrEmpty()) { "Version ${info.version} has no package for $platform" }
            return NewVersion(info.version, info.publishTime, urls)
        }
        throw failure
    }

    private suspend fun fetchLatest(server: String): AniLatestVersionInfo {
        val ticket = client.borrow()
        val text = try {
            val response = ticket.client.get("${server.trimEnd('/')}/updates/latest") { parameter("channel", channel) }
            if (!response.status.isSuccess()) throw IOException("Update server $server answered ${response.status}")
            response.bodyAsText()
        } finally {
            client.returnClient(ticket)
        }
        return json.decodeFromString(AniLatestVersionInfo.serializer(), text)
    }

    private companion object {
        private val json = Json { ignoreUnknownKeys = true }
    }
}

/**
 * Orders versions like `6.4.0`, `6.4.0-beta02`, `6.10.0-alpha1`: numbers numerically, a pre-release
 * (alpha < beta < rc) before its release.
 */
fun compareVersions(a: String, b: String): Int {
    val (coreA, preA) = splitVersion(a)
    val (coreB, preB) = splitVersion(b)
    for (i in 0 until maxOf(coreA.size, coreB.size)) {
        val c = coreA.getOrElse(i) { 0 }.compareTo(coreB.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return when {
        preA == preB -> 0
        preA == null -> 1
        preB == null -> -1
        else -> compareValuesBy(preA, preB, { it.first }, { it.second })
    }
}

/** Numeric parts, and the pre-release name with its number. */
private fun splitVersion(version: String): Pair<List<Int>, Pair<String, Int>?> {
    val core = version.substringBefore('-').split('.').map { it.toIntOrNull() ?: 0 }
    val qualifier = version.substringAfter('-', "").takeIf { it.isNotEmpty() } ?: return core to null
    val name = qualifier.takeWhile { !it.isDigit() }.lowercase()
    return core to (name to (qualifier.drop(name.length).toIntOrNull() ?: 0))
}

/** The key of this machine in [AniLatestVersionInfo.downloadUrlAlternativesMap], e.g. `linux-x86_64`. */
fun currentPlatformKey(): String {
    val os = System.getProperty("os.name").lowercase().let {
        when {
            it.startsWith("windows") -> "windows"
            it.startsWith("mac") -> "macos"
            else -> "linux"
        }
    }
    val arch = when (val arch = System.getProperty("os.arch").lowercase()) {
        "amd64", "x86_64" -> "x86_64"
        "arm64", "aarch64" -> "aarch64"
        else -> arch
    }
    return "$os-$arch"
}
