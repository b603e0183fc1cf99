/*
 * Wraps five content blocks as Compose lambda instances held in one object, so each is built once
 * and shared by every use.
 */
package me.him188.ani.app.ui.subject.episode.details.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the dropdown's static composable lambdas so they are created only once.
@Suppress("UNCHECKED_CAST")
internal object ShareEpisodeDropdownSingletons {
    /**
     * Each field passes a fixed key, false for tracking and its content block, then casts the
     * result to the declared two-argument function type.
     */
    internal val shareIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(594037314, false, shareIconContent) as (Composer, Int) -> Unit
    internal val copyLinkText: (Composer, Int) -> Unit =
        composableLambdaInstance(-1643231730, false, copyLinkTextContent) as (Composer, Int) -> Unit
    internal val copyLinkIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(-1996142037, false, copyLinkIconContent) as (Composer, Int) -> Unit
    internal val openInBrowserText: (Composer, Int) -> Unit =
        composableLambdaInstance(-1777814419, false, openInBrowserTextContent) as (Composer, Int) -> Unit
    /**
     * All five fields are initialized together when the object is first accessed.
     */
    internal val openInBrowserIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(-2130724726, false, openInBrowserIconContent) as (Composer, Int) -> Unit
}
