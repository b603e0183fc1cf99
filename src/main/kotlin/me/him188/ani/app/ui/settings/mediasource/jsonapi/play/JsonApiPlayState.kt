package me.him188.ani.app.ui.settings.mediasource.jsonapi.play

import androidx.compose.runtime.Stable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import java.awt.datatransfer.StringSelection
import kotlinx.coroutines.flow.Flow
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiMediaSourceTester
import me.him188.ani.app.domain.mediasource.test.jsonapi.JsonApiPlayTestResult
import me.him188.ani.app.ui.foundation.widgets.Toaster

/** What the play pane shows of the [tester]'s play step. */
@Stable
class JsonApiPlayState(tester: JsonApiMediaSourceTester) {
    val isRunning: Flow<Boolean> = tester.playRunning.isRunning
    val result: Flow<JsonApiPlayTestResult?> = tester.playResultFlow
}

/** Puts [text] on the clipboard, then tells the user with [message]. */
@OptIn(ExperimentalComposeUiApi::class)
suspend fun Clipboard.copyText(text: String, toaster: Toaster, message: String) {
    setClipEntry(ClipEntry(StringSelection(text)))
    toaster.toast(message)
}
