/*
 * Shows one step of approving or rejecting another device's QR-code login, driven entirely by the
 * view model's state. Each QrLoginConfirmUiState gets its own branch: a spinner while loading, a
 * plain message for final outcomes, a retryable error card on failure, and approve/reject buttons
 * while confirming. The view model is remembered keyed on requestId, so a different request id
 * creates a fresh one. The back button sits outside the state switch.
 */
package me.him188.ani.app.ui.qrlogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.qr_login_already_handled
import me.him188.ani.app.ui.lang.qr_login_approve
import me.him188.ani.app.ui.lang.qr_login_approved
import me.him188.ani.app.ui.lang.qr_login_back
import me.him188.ani.app.ui.lang.qr_login_confirm
import me.him188.ani.app.ui.lang.qr_login_expired
import me.him188.ani.app.ui.lang.qr_login_loading
import me.him188.ani.app.ui.lang.qr_login_reject
import me.him188.ani.app.ui.lang.qr_login_rejected
import me.him188.ani.app.ui.lang.qr_login_requires_login
import me.him188.ani.app.ui.lang.qr_login_title
import me.him188.ani.app.ui.lang.qr_login_unknown_device
import me.him188.ani.app.ui.search.LoadErrorCard
import org.jetbrains.compose.resources.stringResource

/**
 * Confirms the QR-code login request [requestId] of another device: approve or reject it.
 */
@Composable
fun QrLoginConfirmPage(
    requestId: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    vm: QrLoginConfirmViewModel = remember(requestId) { QrLoginConfirmViewModel.create(requestId) },
) {
    val state by vm.state.collectAsState()
    // Starts as null until selfNickname emits.
    val nickname by vm.selfNickname.collectAsState(null)
    // Resolved once up front because both the Approved and the Confirming branches fall back to it
    // when deviceName is null.
    val unknownDevice = stringResource(Lang.qr_login_unknown_device)
    Column(modifier.padding(24.dp).widthIn(max = 420.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(Lang.qr_login_title), style = MaterialTheme.typography.headlineMedium)
        // Binding the state to s lets the is-branches smart-cast to read deviceName, error and
        // submitting.
        when (val s = state) {
            QrLoginConfirmUiState.Loading -> {
                CircularProgressIndicator()
                Text(stringResource(Lang.qr_login_loading))
            }

            QrLoginConfirmUiState.RequiresLogin -> Text(stringResource(Lang.qr_login_requires_login))
            QrLoginConfirmUiState.Expired -> Text(stringResource(Lang.qr_login_expired))
            QrLoginConfirmUiState.AlreadyHandled -> Text(stringResource(Lang.qr_login_already_handled))
            QrLoginConfirmUiState.Rejected -> Text(stringResource(Lang.qr_login_rejected))
            is QrLoginConfirmUiState.Approved -> Text(stringResource(Lang.qr_login_approved, s.deviceName ?: unknownDevice))
            is QrLoginConfirmUiState.Failed -> LoadErrorCard(s.error, onRetry = vm::load)
            is QrLoginConfirmUiState.Confirming -> {
                // nickname.orEmpty() is passed while the nickname flow has not yet emitted.
                Text(stringResource(Lang.qr_login_confirm, s.deviceName ?: unknownDevice, nickname.orEmpty()))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both buttons are disabled while submitting is true, so a second confirm
                    // cannot start while one is in flight.
                    Button({ vm.confirm(true) }, enabled = !s.submitting) { Text(stringResource(Lang.qr_login_approve)) }
                    OutlinedButton({ vm.confirm(false) }, enabled = !s.submitting) { Text(stringResource(Lang.qr_login_reject)) }
                }
                // Draws nothing while s.error is null. Its retry calls confirm(true), which
                // approves.
                LoadErrorCard(s.error, onRetry = { vm.confirm(true) })
            }
        }
        // Placed after the when, so back is offered in every state, including while loading.
        TextButton(onBack) { Text(stringResource(Lang.qr_login_back)) }
    }
}
