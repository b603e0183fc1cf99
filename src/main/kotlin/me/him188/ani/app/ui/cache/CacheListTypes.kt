package me.him188.ani.app.ui.cache

import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import me.him188.ani.app.ui.cache.components.CacheEpisodeState

/**
 * The cached episodes of one subject.
 */
class CacheSubjectGroup(
    val subjectId: Long,
    val subjectName: String,
    val entries: List<CacheListEntry>,
)

/**
 * One row of the cache list; [selected] while in selection mode.
 */
class CacheListEntry(
    val episode: CacheEpisodeState,
    val selected: Boolean,
)

/**
 * Shows the detail pane (the chosen group's entries).
 */
class CacheManagementNavigateTask(
    private val navigator: ThreePaneScaffoldNavigator<String>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        navigator.navigateTo(ListDetailPaneScaffoldRole.Detail)
    }
}
