package me.him188.ani.app.ui.update

import java.io.File

import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.tools.update.DeltaPackageDownloader
import me.him188.ani.app.tools.update.DesktopDeltaPackageAssembler
import me.him188.ani.app.tools.update.DesktopUpdateInstaller
import me.him188.ani.app.tools.update.FileDownloader
import me.him188.ani.app.tools.update.FullPackageDownloader
import me.him188.ani.app.ui.update.devbuild.DevBuildSpec
import me.him188.ani.app.ui.update.devbuild.DevBuildsState
import me.him188.ani.app.ui.update.devbuild.GitHubClient
import me.him188.ani.utils.ktor.ScopedHttpClient

import org.koin.core.module.Module
import org.koin.dsl.module

/** A setting: the system property [property], else the environment variable [env]. */
private fun setting(property: String, env: String): String? =
    System.getProperty(property) ?: System.getenv(env)

/**
 * App update and dev builds. Settings (system property / environment variable):
 * - `ani.update.servers` / `ANI_UPDATE_SERVERS`: update server URLs, comma-separated;
 * - `ani.install.dir` / `ANI_INSTALL_DIR`: the installation folder updates are unpacked into;
 * - `ani.github.api` / `ANI_GITHUB_API`: GitHub REST API URL (default `https://api.github.com`);
 * - `ani.devbuilds.repo` / `ANI_DEVBUILDS_REPO`: the `owner/name` repository of the dev builds;
 * - `ani.devbuilds.artifacts` / `ANI_DEVBUILDS_ARTIFACTS`: artifact names, comma-separated (default this platform's key);
 * - `ani.github.token` / `ANI_GITHUB_TOKEN`: the user's GitHub token (optional).
 */
fun updateModule(context: DesktopContext): Module = module {
    val installDir = setting("ani.install.dir", "ANI_INSTALL_DIR")?.let(::File)
    single { SettingsRepository(context.dataDir) }
    single { ScopedHttpClient() }
    single<FileDownloader> {
        DeltaPackageDownloader(
            // Without an installation folder nothing is installed to copy from: every entry is fetched.
            DesktopDeltaPackageAssembler(get(), installRoot = installDir ?: File(context.dataDir, "no-installation")),
            fallback = FullPackageDownloader(get()),
        )
    }
    single { DesktopUpdateInstaller(installDir) }
    single { AppUpdateViewModel(UpdateChecker(commaList(setting("ani.update.servers", "ANI_UPDATE_SERVERS")), get())) }
    single {
        DevBuildsState(
            GitHubClient(
                get(),
                setting("ani.github.api", "ANI_GITHUB_API") ?: "https://api.github.com",
                setting("ani.devbuilds.repo", "ANI_DEVBUILDS_REPO").orEmpty(),
            ),
            DevBuildSpec(commaList(setting("ani.devbuilds.artifacts", "ANI_DEVBUILDS_ARTIFACTS")).ifEmpty { listOf(currentPlatformKey()) }),
            setting("ani.github.token", "ANI_GITHUB_TOKEN").orEmpty(),
        )
    }
}

private fun commaList(value: String?): List<String> = value.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
