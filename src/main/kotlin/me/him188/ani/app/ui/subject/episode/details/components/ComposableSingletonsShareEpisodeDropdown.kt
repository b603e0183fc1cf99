package me.him188.ani.app.ui.subject.episode.details.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the dropdown's static composable lambdas so they are created only once.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$ShareEpisodeDropdownKt` {
    /**
     * Each integer key identifies its lambda to the Compose runtime, so the five keys here must
     * stay distinct. Passing false means the lambda is not tracked for recomposition.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(594037314, false, ShareEpisodeDropdownLambda1) as (Composer, Int) -> Unit
    internal val lambda_2: (Composer, Int) -> Unit =
        composableLambdaInstance(-1643231730, false, ShareEpisodeDropdownLambda2) as (Composer, Int) -> Unit
    internal val lambda_3: (Composer, Int) -> Unit =
        composableLambdaInstance(-1996142037, false, ShareEpisodeDropdownLambda3) as (Composer, Int) -> Unit
    internal val lambda_4: (Composer, Int) -> Unit =
        composableLambdaInstance(-1777814419, false, ShareEpisodeDropdownLambda4) as (Composer, Int) -> Unit
    internal val lambda_5: (Composer, Int) -> Unit =
        composableLambdaInstance(-2130724726, false, ShareEpisodeDropdownLambda5) as (Composer, Int) -> Unit
}
