package me.him188.ani.app.ui.qrlogin

import me.him188.ani.app.domain.foundation.LoadError

/**
 * What the QR-code login confirm page shows.
 */
sealed interface QrLoginConfirmUiState {
    data object Loading : QrLoginConfirmUiState
    data object RequiresLogin : QrLoginConfirmUiState
    data object Expired : QrLoginConfirmUiState
    data object AlreadyHandled : QrLoginConfirmUiState
    data object Rejected : QrLoginConfirmUiState

    /** Waiting for the user to approve or reject the login of [deviceName]. */
    data class Confirming(
        val deviceName: String?,
        val submitting: Boolean = false,
        val error: LoadError? = null,
    ) : QrLoginConfirmUiState

    data class Failed(val error: LoadError) : QrLoginConfirmUiState
    data class Approved(val deviceName: String?) : QrLoginConfirmUiState
}
