package me.him188.ani.app.ui.foundation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Base of the view models: a [backgroundScope] for their work, cancelled when the view model is
 * cleared, and a [logger] named after the class.
 */
abstract class AbstractViewModel : ViewModel() {
    val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    protected val logger: Logger = LoggerFactory.getLogger(this::class.java)

    override fun onCleared() {
        backgroundScope.cancel()
    }
}
