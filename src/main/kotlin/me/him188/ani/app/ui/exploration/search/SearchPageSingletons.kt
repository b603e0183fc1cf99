/*
 * Keeps the search page's composable lambdas as single shared values, so the same instance is
 * reused across recompositions. Two draw nothing, and the others show an up-arrow icon and two
 * fixed text labels.
 */
package me.him188.ani.app.ui.exploration.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the search page.
object SearchPageSingletons {
    internal val `lambda$2113249508`: @Composable () -> Unit = {
    }

    /**
     * contentDescription gives the icon a spoken label for accessibility services.
     */
    internal val backToTopIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.KeyboardArrowUp,
            contentDescription = "回到顶部",
        )
    }

    internal val `lambda$-300796281`: @Composable () -> Unit = {
    }

    internal val searchPlaceholder: @Composable () -> Unit = {
        Text("搜索")
    }

    internal val keywordLabel: @Composable () -> Unit = {
        Text("关键词")
    }
}
