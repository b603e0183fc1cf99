package me.him188.ani.app.tools.update

import java.io.File
import java.lang.management.ManagementFactory
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

import kotlin.system.exitProcess

import me.him188.ani.utils.logging.getLogger
import me.him188.ani.utils.logging.info

import org.slf4j.LoggerFactory

/**
 * Installs a downloaded desktop package: unpacks it into [installDir], starts this program again with
 * the command line it was started with, and exits.
 */
class DesktopUpdateInstaller(
    /** The installation folder, `null` when no setting names it. */
    private val installDir: File?,
) {
    /**
     * Never returns when the installation succeeds; otherwise returns why it failed.
     */
    fun install(packageFile: File): Throwable {
        try {
            val dir = installDir ?: error("No installation folder is set")
            unpack(packageFile, dir)
            val command = javaCommand()
            logger.info { "Installed $packageFile into $dir, starting this program again" }
            ProcessBuilder(command).inheritIO().start()
        } catch (e: Exception) {
            logger.error("Failed to install $packageFile", e)
            return e
        }
        exitProcess(0)
    }

    /** The command line of this Java program: the same JVM options, class path (or jar), main class and arguments. */
    private fun javaCommand(): List<String> {
        val main = System.getProperty("sun.java.command")?.split(' ') ?: error("The main class of this program is unknown")
        return listOf(File(System.getProperty("java.home"), "bin/java").path) +
                ManagementFactory.getRuntimeMXBean().inputArguments +
                (if (main.first().endsWith(".jar")) listOf("-jar") else listOf("-cp", System.getProperty("java.class.path"))) + main
    }

    /** Each file is written beside its target and then moved over it, so running files are replaced, not overwritten. */
    private fun unpack(packageFile: File, dir: File) {
        ZipFile(packageFile).use { zip ->
            for (entry in zip.entries()) {
                val target = File(dir, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                    continue
                }
                target.parentFile?.mkdirs()
                val temp = File(target.path + ".installing")
                zip.getInputStream(entry).use { input -> temp.outputStream().use { input.copyTo(it) } }
                Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
            }
        }
    }

    private companion object {
        private val logger = LoggerFactory.getILoggerFactory().getLogger(DesktopUpdateInstaller::class.java)
    }
}
