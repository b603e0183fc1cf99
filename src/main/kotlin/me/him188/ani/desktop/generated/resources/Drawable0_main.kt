/*
 * Exposes each packaged drawable image as a public property on Res.drawable, and pairs each one
 * with an internal builder that creates its DrawableResource. Each property reads the matching
 * lazy property in MainDrawable0. That lazy property calls the builder only on first access, so
 * each resource object is built once and then shared. Each builder pairs an id of the form
 * "drawable:<name>" with one file path under composeResources.
 */
package me.him188.ani.desktop.generated.resources

import org.jetbrains.compose.resources.DrawableResource

/**
 * Returns the cached instance from MainDrawable0 instead of calling init_a_round, so repeated
 * reads return the same object.
 */
val Res.drawable.a_round: DrawableResource
  get() = MainDrawable0.a_round

/**
 * Holds a single ResourceItem with an empty qualifier set, so this one PNG serves every locale,
 * theme and density; an offset and size of -1 mean the whole file is read.
 */
internal fun init_a_round(): DrawableResource = org.jetbrains.compose.resources.DrawableResource(
    "drawable:a_round",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.desktop.generated.resources/drawable/a_round.png", -1, -1),
    )
)

/**
 * Follows the same pattern as a_round, but the item points at an SVG file rather than a PNG.
 */
val Res.drawable.ic_fluent_arrow_minimize_28_regular: DrawableResource
  get() = MainDrawable0.ic_fluent_arrow_minimize_28_regular

internal fun init_ic_fluent_arrow_minimize_28_regular(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_fluent_arrow_minimize_28_regular",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.desktop.generated.resources/drawable/ic_fluent_arrow_minimize_28_regular.svg",
    -1, -1),
    )
)

val Res.drawable.ic_fluent_dismiss_48_regular: DrawableResource
  get() = MainDrawable0.ic_fluent_dismiss_48_regular

internal fun init_ic_fluent_dismiss_48_regular(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_fluent_dismiss_48_regular",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.desktop.generated.resources/drawable/ic_fluent_dismiss_48_regular.svg",
    -1, -1),
    )
)

val Res.drawable.ic_fluent_square_48_regular: DrawableResource
  get() = MainDrawable0.ic_fluent_square_48_regular

internal fun init_ic_fluent_square_48_regular(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_fluent_square_48_regular",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.desktop.generated.resources/drawable/ic_fluent_square_48_regular.svg",
    -1, -1),
    )
)

val Res.drawable.ic_fluent_square_multiple_48_regular: DrawableResource
  get() = MainDrawable0.ic_fluent_square_multiple_48_regular

internal fun init_ic_fluent_square_multiple_48_regular(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_fluent_square_multiple_48_regular",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.desktop.generated.resources/drawable/ic_fluent_square_multiple_48_regular.svg",
    -1, -1),
    )
)

val Res.drawable.ic_fluent_subtract_48_filled: DrawableResource
  get() = MainDrawable0.ic_fluent_subtract_48_filled

/**
 * Meant to be reached only through the lazy property in MainDrawable0; a direct call builds a
 * fresh, separate DrawableResource each time.
 */
internal fun init_ic_fluent_subtract_48_filled(): DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_fluent_subtract_48_filled",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "composeResources/me.him188.ani.desktop.generated.resources/drawable/ic_fluent_subtract_48_filled.svg",
    -1, -1),
    )
)
