/*
 * Res.drawable is the receiver that the drawable extension properties attach to.
 */
package me.him188.ani.desktop.generated.resources

object Res {
  public object drawable
}
