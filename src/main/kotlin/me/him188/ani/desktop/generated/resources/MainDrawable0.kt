/*
 * Caches one DrawableResource per drawable, backing the Res.drawable extension properties.
 */
package me.him188.ani.desktop.generated.resources

import org.jetbrains.compose.resources.DrawableResource

internal object MainDrawable0 {
  /**
   * The lazy delegate runs the init function on first read only, synchronized by default, and
   * keeps the result for later reads.
   */
  public val a_round: DrawableResource by lazy { init_a_round() }

  public val ic_fluent_arrow_minimize_28_regular: DrawableResource by lazy {
      init_ic_fluent_arrow_minimize_28_regular() }

  public val ic_fluent_dismiss_48_regular: DrawableResource by lazy { init_ic_fluent_dismiss_48_regular() }

  public val ic_fluent_square_48_regular: DrawableResource by lazy { init_ic_fluent_square_48_regular() }

  public val ic_fluent_square_multiple_48_regular: DrawableResource by lazy { init_ic_fluent_square_multiple_48_regular() }

  public val ic_fluent_subtract_48_filled: DrawableResource by lazy { init_ic_fluent_subtract_48_filled() }
}
