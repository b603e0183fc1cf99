/*
 * Stores a FlowRowScope-receiver composable so an instance can be called like a function.
 */
package me.him188.ani.app.ui.subject.episode.details

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

class AiringStatusContent(
    val airingStatus: @Composable (FlowRowScope.() -> Unit),
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        // Passes the given scope as the lambda's receiver.
        flowRowScope.airingStatus()
    }
}
