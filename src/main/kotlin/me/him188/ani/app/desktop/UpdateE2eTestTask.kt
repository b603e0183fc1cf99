/*
 * Runs one desktop self-update end-to-end pass from a JSON config and appends each phase as a JSON
 * line to a result file. It ends the process with exit code 0 on success and 1 on failure, or
 * halts with code 2 if the watchdog times out. On start, an existing installed marker means the
 * updated app has relaunched, which passes; a non-empty result file without that marker fails.
 * Otherwise it turns on automatic update settings, checks the single configured server and waits
 * for a terminal state. It starts installation only after a download succeeds.
 */
package me.him188.ani.app.desktop

import java.io.File

import kotlin.concurrent.thread
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.platform.DesktopContext
import me.him188.ani.app.ui.update.AppUpdateState
import me.him188.ani.app.ui.update.AppUpdateViewModel
import me.him188.ani.app.ui.update.UpdateChecker
import me.him188.ani.utils.logging.getLogger
import me.him188.ani.utils.logging.info

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 桌面端自动更新 E2E 测试流程.
 *
 * 走与真实用户相同的更新代码路径 (`UpdateChecker` / `AppUpdateViewModel`), 只是更新服务器由配置文件指定.
 *
 * 配置文件 JSON:
 * - `serverUrl`: 更新服务器地址
 * - `resultFile`: 结果记录文件, 每行一个 JSON [Report]
 * - `installedMarker`: 标记文件, 启动时其存在即表示"已安装并重启"
 */
object UpdateE2eTestTask : KoinComponent {
    private val logger: Logger = LoggerFactory.getILoggerFactory().getLogger(UpdateE2eTestTask::class.java)

    /**
     * Returns Nothing because every path ends in exitProcess, halt or fail. Koin must already be
     * started, because the settings repository is resolved through get.
     */
    fun run(configFile: File, context: DesktopContext): Nothing {
        val config = Json.decodeFromString(Config.serializer(), configFile.readText())
        val resultFile = File(config.resultFile)
        val marker = File(config.installedMarker)

        // The marker check must come before the result-file check, because the first run has
        // already written a "downloaded" line to the result file.
        if (marker.isFile) {
            report(resultFile, "relaunched", marker.readText().trim())
            exitProcess(0)
        }
        if (resultFile.isFile && resultFile.length() > 0) {
            // 启动时已经有结果, 却没有标记, 说明安装没有真正生效.
            fail(resultFile, "relaunched without the installed marker, the update did not take effect")
        }

        // 兜底: 任何阶段卡住超时, 整个流程判失败退出.
        thread(name = "update-e2e-watchdog", isDaemon = true) {
            // 360,000 ms is six minutes. The thread is a daemon, so it never keeps the JVM alive
            // after a normal exitProcess.
            Thread.sleep(360_000)
            // 转储所有线程栈, 便于定位是哪个阶段卡住.
            val dump = Thread.getAllStackTraces().entries.joinToString("\n\n") { (t, frames) ->
                "\"${t.name}\" daemon=${t.isDaemon} state=${t.state}\n" +
                        frames.joinToString("\n") { "\tat $it" }
            }
            // The dump goes next to the result file with a ".threads.txt" suffix. runCatching
            // makes sure a failed write still lets the timeout be reported.
            runCatching { File(config.resultFile + ".threads.txt").writeText(dump) }
            report(resultFile, "timeout", "no progress in 6 minutes, thread dump written")
            // halt skips shutdown hooks, so a hook stuck in the same way cannot block this exit.
            Runtime.getRuntime().halt(2)
        }

        return runBlocking {
            // 打开自动检查、自动下载和应用内下载.
            val settingsRepository = get<SettingsRepository>()
            settingsRepository.updateSettings.update {
                copy(autoCheckUpdate = true, autoDownloadUpdate = true, inAppDownload = true)
            }

            val viewModel = AppUpdateViewModel(UpdateChecker(listOf(config.serverUrl)))
            viewModel.startCheckLatestVersion(null)
            // first suspends until any of the four conditions holds. The check error is tested
            // before the state below, so an error wins even if the state is also terminal.
            val state = viewModel.presentationFlow.first {
                it.checkUpdateError != null ||
                        it.state is AppUpdateState.AlreadyUpToDate ||
                        it.state is AppUpdateState.Downloaded ||
                        it.state is AppUpdateState.DownloadFailed
            }
            if (state.checkUpdateError != null) {
                fail(resultFile, "Update check failed: ${state.checkUpdateError}")
            }
            // Downloaded is the only branch that falls through to installation; every other branch
            // exits.
            when (state.state) {
                is AppUpdateState.AlreadyUpToDate -> {
                    report(resultFile, "up-to-date", null)
                    exitProcess(0)
                }

                is AppUpdateState.Downloaded -> {
                    val file = state.state.file
                    report(resultFile, "downloaded", file.toString())
                }

                is AppUpdateState.DownloadFailed -> {
                    fail(resultFile, "Download failed: ${state.state.throwable}")
                }

                else -> fail(resultFile, "Unexpected state: ${state.state}")
            }

            // A successful install is expected to lead to the relaunch handled by the marker
            // branch. This process continues only to wait for a reported installation failure.
            viewModel.install(context)

            // 等待安装失败的结果
            fail(resultFile, "Installation failed: ${viewModel.presentationFlow.first { it.installationFailure != null }.installationFailure}")
        }
    }

    private fun report(resultFile: File, phase: String, detail: String?) {
        logger.info { "update-e2e: $phase ${detail ?: ""}" }
        // Creates missing directories so the first report can be written. A bare file name has a
        // null parent, so nothing is created.
        resultFile.parentFile?.mkdirs()
        // Appends rather than overwrites, so one result file collects lines from both processes,
        // for example "downloaded" and then "relaunched".
        resultFile.appendText(Json.encodeToString(Report.serializer(), Report(phase, detail)) + "\n")
    }

    private fun fail(resultFile: File, message: String): Nothing {
        logger.error("update-e2e failed: $message")
        report(resultFile, "failed", message)
        exitProcess(1)
    }

    @Serializable
    class Config(
        val serverUrl: String,
        val resultFile: String,
        val installedMarker: String,
    )

    /**
     * detail defaults to null, as written by the "up-to-date" phase.
     */
    @Serializable
    class Report(
        val phase: String,
        val detail: String? = null,
    )
}
