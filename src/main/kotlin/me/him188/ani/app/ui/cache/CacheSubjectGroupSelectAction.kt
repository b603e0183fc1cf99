/*
 * Binds a subject group to a select callback; invoking it first calls that callback synchronously,
 * then launches a CacheManagementNavigateTask built from the stored navigator through the async
 * handler, so navigation starts only after the callback returns.
 */
package me.him188.ani.app.ui.cache

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

import me.him188.ani.app.ui.foundation.AsyncHandler

internal class CacheSubjectGroupSelectAction(
    private val onSelectGroup: (CacheSubjectGroup) -> Unit,
    private val group: CacheSubjectGroup,
    private val tasker: AsyncHandler,
    private val navigator: ThreePaneScaffoldNavigator<String>,
) : () -> Unit {
    override fun invoke() {
        onSelectGroup(group)
        tasker.launch(CacheManagementNavigateTask(navigator))
    }
}
