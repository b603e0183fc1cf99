package me.him188.ani.app.ui.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs suspend tasks started from click handlers in [scope] (the composition's scope).
 */
class AsyncHandler(private val scope: CoroutineScope) {
    fun launch(task: suspend () -> Unit): Job = scope.launch { task() }
}

@Composable
fun rememberAsyncHandler(): AsyncHandler {
    val scope = rememberCoroutineScope()
    return remember(scope) { AsyncHandler(scope) }
}
