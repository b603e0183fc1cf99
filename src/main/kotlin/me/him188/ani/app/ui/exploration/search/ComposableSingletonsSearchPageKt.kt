package me.him188.ani.app.ui.exploration.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the search page.
object `ComposableSingletons$SearchPageKt` {
    /**
     * Emits nothing, so any slot filled with it stays empty.
     */
    internal val `lambda$2113249508`: @Composable () -> Unit = {
        kotlin.Unit
    }

    internal val `lambda$450835504`: @Composable () -> Unit = {
        kotlin.run {

            // contentDescription gives screen readers a label for this icon, which shows no
            // visible text.
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowUp,
                contentDescription = "回到顶部",
            )
        }
    }

    internal val `lambda$-300796281`: @Composable () -> Unit = {
        kotlin.Unit
    }

    internal val `lambda$1746641587`: @Composable () -> Unit = {
        kotlin.run {

            // The label is a fixed literal, not read from resources.
            Text("搜索")
        }
    }

    internal val `lambda$1123314250`: @Composable () -> Unit = {
        kotlin.run {

            Text("关键词")
        }
    }
}
