/*
 * The stub server: one program standing in for the servers the app talks to, on this machine only.
 * Each site adds its route group beside the others in main; the app's own server (package stubserver)
 * is seeded from <data>/ani-api.json. Settings (system property or
 * environment variable): ani.stub.port / ANI_STUB_PORT (default 8090),
 * ani.stub.data / ANI_STUB_DATA (default stubs/server/data); update server: ani.stub.update.dir /
 * ANI_STUB_UPDATE_DIR (default <data>/update), ani.stub.update.manifests / ANI_STUB_UPDATE_MANIFESTS
 * (false: no manifests); GitHub stand-in: ani.stub.github.repo / ANI_STUB_GITHUB_REPO (default
 * example/app), ani.stub.github.artifacts / ANI_STUB_GITHUB_ARTIFACTS (comma-separated, default this
 * platform's key and windows-x86_64). The danmaku provider (/danmaku) is seeded from <data>/danmaku.json.
 */
package me.him188.ani.stubs.server

import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import java.io.File
import java.nio.file.Path
import me.him188.ani.app.ui.update.currentPlatformKey
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.FeatureFlagSeed
import stubserver.SubjectSearchSeed
import stubserver.aniApiModule

private fun setting(property: String, env: String): String? = System.getProperty(property) ?: System.getenv(env)

fun main() {
    val port = setting("ani.stub.port", "ANI_STUB_PORT")?.toInt() ?: 8090
    val data = Path.of(setting("ani.stub.data", "ANI_STUB_DATA") ?: "stubs/server/data")
    val jsonSite = JsonMediaSite.load(data.resolve("json-media-site.json"))
    val danmaku = DanmakuSite.load(data.resolve("danmaku.json"))
    val update = UpdateStore(
        File(setting("ani.stub.update.dir", "ANI_STUB_UPDATE_DIR") ?: data.resolve("update").toString()),
        manifests = setting("ani.stub.update.manifests", "ANI_STUB_UPDATE_MANIFESTS") != "false",
    )
    val gitHub = GitHubStore.seeded(
        setting("ani.stub.github.repo", "ANI_STUB_GITHUB_REPO") ?: "example/app",
        setting("ani.stub.github.artifacts", "ANI_STUB_GITHUB_ARTIFACTS")?.split(',') ?: listOf(currentPlatformKey(), "windows-x86_64"),
    )
    val aniApi = AniApiStore(AniApiSeed.load(data.resolve("ani-api.json").toFile()))
    embeddedServer(CIO, port = port, host = "127.0.0.1") {
        aniApiModule(
            aniApi,
            featureFlags = FeatureFlagSeed.load(data.resolve("feature-flags.json").toFile()),
            subjectSearch = SubjectSearchSeed.load(data.resolve("subject-search.json").toFile()),
        )
        routing {
            jsonMediaSite(jsonSite)
            updateRoutes(update)
            gitHubRoutes(gitHub)
            danmakuSite(danmaku)
        }
    }.start(wait = true)
}
