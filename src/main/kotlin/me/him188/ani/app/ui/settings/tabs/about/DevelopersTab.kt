/*
 * Shows a fixed list of developer names as a grid, where each cell has an avatar clipped to a
 * circle above the name. The list pairs each displayed name with its drawable resource, and
 * DevelopersTab passes it straight into a lazy grid. Adding, removing or reordering a developer
 * therefore means editing only that list and providing the matching drawable.
 */
package me.him188.ani.app.ui.settings.tabs.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.settings.Res
import me.him188.ani.app.ui.settings.btmuli
import me.him188.ani.app.ui.settings.generalk1ng
import me.him188.ani.app.ui.settings.grahamzen
import me.him188.ani.app.ui.settings.him188
import me.him188.ani.app.ui.settings.jerryz233
import me.him188.ani.app.ui.settings.misakatat
import me.him188.ani.app.ui.settings.nekoouo
import me.him188.ani.app.ui.settings.nick
import me.him188.ani.app.ui.settings.nier4ever
import me.him188.ani.app.ui.settings.nihildigit
import me.him188.ani.app.ui.settings.rdlwicked
import me.him188.ani.app.ui.settings.sanlorng
import me.him188.ani.app.ui.settings.stageguard
import me.him188.ani.app.ui.settings.woleoz
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The order here is the display order in the grid, filled row by row.
 */
private val developers: List<Pair<String, DrawableResource>> = listOf(
    "him188" to Res.drawable.him188,
    "btmuli" to Res.drawable.btmuli,
    "generalk1ng" to Res.drawable.generalk1ng,
    "grahamzen" to Res.drawable.grahamzen,
    "jerryz233" to Res.drawable.jerryz233,
    "misakatat" to Res.drawable.misakatat,
    "nekoouo" to Res.drawable.nekoouo,
    "nick" to Res.drawable.nick,
    "nier4ever" to Res.drawable.nier4ever,
    "nihildigit" to Res.drawable.nihildigit,
    "rdlwicked" to Res.drawable.rdlwicked,
    "sanlorng" to Res.drawable.sanlorng,
    "stageguard" to Res.drawable.stageguard,
    "woleoz" to Res.drawable.woleoz,
)

/**
 * The developers, each with the avatar.
 */
@Composable
fun DevelopersTab(modifier: Modifier = Modifier) {
    // Adaptive cells fit as many columns of at least 96 dp as the width allows. For example, an
    // inner width of 288 to 383 dp after the 16 dp padding on each side gives three columns. Only
    // the rows get a 16 dp gap; the columns keep the default horizontal arrangement.
    LazyVerticalGrid(GridCells.Adaptive(96.dp), modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        items(developers) { (name, avatar) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The name doubles as the image's content description. The image is sized to 56 dp
                // before clipping, so the circle has that diameter.
                Image(painterResource(avatar), name, Modifier.size(56.dp).clip(CircleShape))
                Text(name, Modifier.padding(top = 4.dp))
            }
        }
    }
}
