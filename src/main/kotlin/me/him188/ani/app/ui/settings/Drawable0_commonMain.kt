/*
 * Declares fourteen image handles as extension properties on Res.drawable. Each is built lazily
 * from one WebP file in the settings module's composeResources drawable folder. Every handle pairs
 * a resource id with a single ResourceItem whose qualifier set is empty, so one file serves every
 * locale, theme and density. Callers read a property to get the handle, and the library loads the
 * image from the path later.
 */
package me.him188.ani.app.ui.settings

import org.jetbrains.compose.resources.DrawableResource

/**
 * The lazy delegate builds the handle on first read and returns that same instance afterwards; the
 * default lazy mode synchronizes the first build across threads.
 */
public val Res.drawable.btmuli: DrawableResource by lazy { DrawableResource("drawable:contributor01", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor01.webp", -1, -1),
)) }

/**
 * Property names and ids are independent: this property maps to id contributor02 and file
 * contributor02.webp, so renaming the property leaves the resource lookup unchanged.
 */
public val Res.drawable.generalk1ng: DrawableResource by lazy { DrawableResource("drawable:contributor02", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor02.webp", -1, -1),
)) }

/**
 * Each id repeats the number in its file name, here 03; a new entry keeps that pairing with its
 * own unused number and a matching WebP file.
 */
public val Res.drawable.grahamzen: DrawableResource by lazy { DrawableResource("drawable:contributor03", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor03.webp", -1, -1),
)) }

public val Res.drawable.him188: DrawableResource by lazy { DrawableResource("drawable:contributor04", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor04.webp", -1, -1),
)) }

public val Res.drawable.jerryz233: DrawableResource by lazy { DrawableResource("drawable:contributor05", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor05.webp", -1, -1),
)) }

public val Res.drawable.misakatat: DrawableResource by lazy { DrawableResource("drawable:contributor06", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor06.webp", -1, -1),
)) }

/**
 * Building the handle only stores the path, so nothing checks that contributor07.webp exists until
 * the library reads it.
 */
public val Res.drawable.nekoouo: DrawableResource by lazy { DrawableResource("drawable:contributor07", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor07.webp", -1, -1),
)) }

public val Res.drawable.nick: DrawableResource by lazy { DrawableResource("drawable:contributor08", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor08.webp", -1, -1),
)) }

public val Res.drawable.nier4ever: DrawableResource by lazy { DrawableResource("drawable:contributor09", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor09.webp", -1, -1),
)) }

public val Res.drawable.nihildigit: DrawableResource by lazy { DrawableResource("drawable:contributor10", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor10.webp", -1, -1),
)) }

public val Res.drawable.rdlwicked: DrawableResource by lazy { DrawableResource("drawable:contributor11", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor11.webp", -1, -1),
)) }

public val Res.drawable.sanlorng: DrawableResource by lazy { DrawableResource("drawable:contributor12", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor12.webp", -1, -1),
)) }

public val Res.drawable.stageguard: DrawableResource by lazy { DrawableResource("drawable:contributor13", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor13.webp", -1, -1),
)) }

/**
 * Last entry, so the numbers 01 through 14 are all taken in sequence.
 */
public val Res.drawable.woleoz: DrawableResource by lazy { DrawableResource("drawable:contributor14", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/me.him188.ani.app.ui.settings/drawable/contributor14.webp", -1, -1),
)) }
