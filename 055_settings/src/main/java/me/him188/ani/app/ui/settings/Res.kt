package me.him188.ani.app.ui.settings

/**
 * Receiver of this package's resource accessors, e.g. `Res.drawable.him188` (Drawable0_commonMain.kt).
 */
object Res {
    object drawable
}
