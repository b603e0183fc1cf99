package me.him188.ani.app.tools.update

import kotlinx.io.files.Path
import me.him188.ani.utils.io.SystemPath

/**
 * Assembles the package [packageName] in [saveDir] from [manifestUrl] and the package at the URL
 * returned by [packageUrl].
 */
interface DeltaPackageAssembler {
    /**
     * Suspends until the package is assembled and returns its path; the package URL comes from a
     * suspending call.
     */
    suspend fun assemble(
        packageName: String,
        manifestUrl: String,
        packageUrl: suspend () -> String,
        saveDir: Path,
        onProgress: (DeltaPackageProgress) -> Unit,
    ): SystemPath

    companion object
}
