package me.him188.ani.app.platform

import java.io.File

/**
 * The running desktop program: where it keeps its data.
 */
class DesktopContext(
    val dataDir: File,
) {
    init {
        dataDir.mkdirs()
    }

    companion object {
        /**
         * The data folder from the `ani.data.dir` system property or the `ANI_DATA_DIR` environment variable,
         * else `.ani` under the user's home.
         */
        fun fromSettings(): DesktopContext = DesktopContext(
            File(
                System.getProperty("ani.data.dir") ?: System.getenv("ANI_DATA_DIR")
                ?: File(System.getProperty("user.home"), ".ani").path,
            ),
        )
    }
}
