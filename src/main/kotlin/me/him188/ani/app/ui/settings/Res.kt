package me.him188.ani.app.ui.settings

object Res {
  /**
   * Empty holder; the drawables of Drawable0_commonMain.kt attach to it as extension properties.
   */
  public object drawable
}
