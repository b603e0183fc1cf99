/*
 * Tests the desktop update path against an in-process stub update server. It covers delta assembly
 * that reuses installed files, the full download when no manifest is served, UpdateChecker's
 * version ordering, and AppUpdateViewModel from check to a failed install. startStub, which the
 * other update tests also use, runs the routes on Ktor CIO. Each test writes its server and
 * install trees into the JUnit temp directory and keeps the server in a field so the @AfterTest
 * hook stops it.
 */
package me.him188.ani.app.ui.update

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.Route
import io.ktor.server.routing.routing
import java.io.File
import java.util.zip.ZipFile
import kotlin.random.Random
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.io.files.Path
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.tools.update.DeltaPackageDownloader
import me.him188.ani.app.tools.update.DeltaPackageProgress
import me.him188.ani.app.tools.update.DesktopDeltaPackageAssembler
import me.him188.ani.app.tools.update.DesktopPackageManifest
import me.him188.ani.app.tools.update.DesktopUpdateInstaller
import me.him188.ani.app.tools.update.FileDownloader
import me.him188.ani.app.tools.update.FileDownloaderState
import me.him188.ani.app.tools.update.FullPackageDownloader
import me.him188.ani.app.tools.update.PackageOutput
import me.him188.ani.utils.ktor.ScopedHttpClient
import org.junit.jupiter.api.io.TempDir
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import me.him188.ani.stubs.server.UpdateStore
import me.him188.ani.stubs.server.updateRoutes

/** Starts the stub server's [routes] on a free port of this machine; returns its URL. */
fun startStub(routes: Route.() -> Unit): Pair<EmbeddedServer<*, *>, String> {
    // Port 0 lets the system pick a free port, so tests never clash on a fixed one.
    val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") { routing(routes) }.start()
    // The real port is known only after start, and resolvedConnectors is a suspend call, hence
    // runBlocking.
    return server to "http://127.0.0.1:${runBlocking { server.engine.resolvedConnectors().first().port }}"
}

class AppUpdateTest {
    @TempDir
    lateinit var tmp: File
    /**
     * Each test stores its server here, and the safe call in stop covers a test that fails before
     * starting one.
     */
    private var server: EmbeddedServer<*, *>? = null
    private val client = ScopedHttpClient()
    /**
     * A fixed seed gives the same 600,000 bytes on every run. They are written both to the server
     * and to the installation, so lib/app.jar is identical on both sides and the assembler can
     * take it from disk.
     */
    private val appJar = Random(1).nextBytes(600_000)

    @AfterTest
    fun stop() {
        server?.stop(0, 0)
    }

    /** Version 6.5.0 on the server; the installation has two of its files, one file changed and one missing. */
    private fun serve(manifests: Boolean): Pair<UpdateStore, String> {
        File(tmp, "server/default/6.5.0/test-platform").apply {
            File(this, "lib").mkdirs()
            File(this, "lib/app.jar").writeBytes(appJar)
            File(this, "lib/new.jar").writeBytes(Random(2).nextBytes(100_000))
            File(this, "README.txt").writeText("readme ".repeat(1000))
            File(this, "version.txt").writeText("6.5.0")
        }
        // Compared with the server tree, app.jar and README.txt match, version.txt differs and
        // lib/new.jar is absent.
        File(tmp, "install").apply {
            File(this, "lib").mkdirs()
            File(this, "lib/app.jar").writeBytes(appJar)
            File(this, "README.txt").writeText("readme ".repeat(1000))
            File(this, "version.txt").writeText("6.4.0")
        }
        val store = UpdateStore(File(tmp, "server"), manifests)
        val (s, url) = startStub { updateRoutes(store) }
        server = s
        // Returns the package URL. Callers derive the manifest URL from it, and the view model
        // test cuts it back to the server root.
        return store to "$url/updates/download/default/6.5.0/update-6.5.0-test-platform.zip"
    }

    @Test
    fun `delta assembly copies installed files, fetches only the rest and verifies`() = runBlocking {
        val (_, url) = serve(manifests = true)
        val progress = mutableListOf<DeltaPackageProgress>()
        val assembler = DesktopDeltaPackageAssembler(client, File(tmp, "install"))
        val path = assembler.assemble("update.zip", DesktopPackageManifest.manifestUrlOf(url), { url }, Path(tmp.path), progress::add)

        val manifest = DesktopPackageManifest.parse(client.borrow().client.get(DesktopPackageManifest.manifestUrlOf(url)).bodyAsText())
        PackageOutput.Zip.verify(File(path.toString()), manifest)
        // Only version.txt (changed) and lib/new.jar (missing) are fetched, so the bytes
        // downloaded must equal their compressed sizes summed, while app.jar and README.txt come
        // from the installation.
        val remote = manifest.entries.filter { it.name == "lib/new.jar" || it.name == "version.txt" }
        assertEquals(remote.sumOf { it.compressedSize }, progress.last().downloadedBytes)
        assertEquals(1f, progress.last().fraction)
        ZipFile(File(path.toString())).use { assertTrue(appJar.contentEquals(it.getInputStream(it.getEntry("lib/app.jar")).readBytes())) }
    }

    @Test
    fun `full download is used when no manifest is served`() = runBlocking {
        val (store, url) = serve(manifests = false)
        // With manifests off, the delta assembler has nothing to work from, and this test expects
        // the downloader to fall back to the full package.
        val downloader = DeltaPackageDownloader(DesktopDeltaPackageAssembler(client, File(tmp, "install")), FullPackageDownloader(client))
        val path = assertNotNull(downloader.download(listOf(url), { "update.zip" }, Path(tmp.path)))

        // A full download has no manifest to check against, so the result reports verified as
        // false.
        assertIs<FileDownloaderState.Succeed>(downloader.state.value).also { assertEquals(false, it.verified) }
        assertTrue(store.packageFile("default", "6.5.0", "test-platform")!!.readBytes().contentEquals(File(path.toString()).readBytes()))
    }

    @Test
    fun `checker compares versions numerically with pre-releases before releases`() = runBlocking {
        File(tmp, "server/default/6.9.0/test-platform").mkdirs()
        File(tmp, "server/default/6.10.0-beta02/test-platform").mkdirs()
        val (s, url) = startStub { updateRoutes(UpdateStore(File(tmp, "server"), true)) }
        server = s
        fun check(current: String) = runBlocking { UpdateChecker(listOf(url), client, current, "default", "test-platform").checkLatestVersion() }

        // 6.10.0-beta02 beats 6.9.0 because 10 > 9 as numbers, though the text "6.10" sorts before
        // "6.9".
        val newVersion = assertNotNull(check("6.9.0"))
        assertEquals("6.10.0-beta02", newVersion.version)
        assertEquals(listOf("$url/updates/download/default/6.10.0-beta02/update-6.10.0-beta02-test-platform.zip"), newVersion.downloadUrlAlternatives)
        // alpha05 comes before beta02, so an update is found. Null is expected for the equal
        // version, for beta10, which comes after beta02 (10 > 2), and for the release 6.10.0,
        // which comes after every pre-release of it.
        assertNotNull(check("6.10.0-alpha05"))
        assertNull(check("6.10.0-beta02"))
        assertNull(check("6.10.0-beta10"))
        assertNull(check("6.10.0"))
    }

    @Test
    fun `view model checks, downloads and reports a failed install`() = runBlocking<Unit> {
        val (_, url) = serve(manifests = true)
        val context = DesktopContext(File(tmp, "data"))
        startKoin {
            modules(module {
                single { context }
                single { SettingsRepository(context.dataDir) }
                single<FileDownloader> { DeltaPackageDownloader(DesktopDeltaPackageAssembler(client, File(tmp, "install")), FullPackageDownloader(client)) }
                single { DesktopUpdateInstaller(null) }
            })
        }
        try {
            val settings = GlobalContext.get().get<SettingsRepository>()
            // With auto-download on, the check goes on to download by itself, so the test never
            // calls download and just waits for the result.
            settings.updateSettings.update { copy(autoDownloadUpdate = true) }
            // serve returns the full package URL while the checker takes the server root, so the
            // path from /updates/ on is cut off.
            val viewModel = AppUpdateViewModel(UpdateChecker(listOf(url.substringBefore("/updates/")), client, "6.4.0", "default", "test-platform"))
            viewModel.startCheckLatestVersion(null)
            val state = withTimeout(30_000) {
                // Waiting for DownloadFailed as well ends the wait at once on failure, so the
                // assertIs below reports the wrong state instead of a timeout.
                viewModel.presentationFlow.first { it.state is AppUpdateState.Downloaded || it.state is AppUpdateState.DownloadFailed }
            }.state
            assertEquals("update-6.5.0-test-platform.zip", assertIs<AppUpdateState.Downloaded>(state).file.name)

            // The installer was registered with null, and the test expects install to end in a
            // recorded installationFailure rather than an exception.
            viewModel.install(context)
            assertNotNull(viewModel.presentationFlow.value.installationFailure)
        } finally {
            // Koin's global context must be stopped, or the next startKoin in the same JVM fails.
            stopKoin()
        }
    }
}
