/*
 * Drives a screen where a signed-in user approves or rejects a login request identified by a QR
 * code's request id. The view model starts in Loading and immediately runs load, which checks the
 * session, asks the repository to scan the request and turns the outcome into a UI state. Once the
 * state is Confirming, confirm sends the user's decision and moves to a final state, or returns to
 * Confirming with an error so the user can retry. The companion's create takes the session
 * provider, the QR repository and the user repository from Koin's root scope and wires them in.
 */
package me.him188.ani.app.ui.qrlogin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.app.data.repository.user.QrLoginRepository
import me.him188.ani.app.data.repository.user.QrLoginScanResult
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.app.domain.session.canAccessAniApiNow
import me.him188.ani.app.ui.foundation.AbstractViewModel
import org.koin.core.component.KoinComponent

/**
 * ViewModel for confirming a QR code login request on this device.
 */
class QrLoginConfirmViewModel(
    private val requestId: String,
    private val repository: QrLoginRepository,
    private val isLoggedIn: suspend () -> Boolean,
    /** Nickname of the current user, or `null` if unknown or blank. */
    val selfNickname: Flow<String?>,
) : AbstractViewModel() {
    private val _state: MutableStateFlow<QrLoginConfirmUiState> = MutableStateFlow(QrLoginConfirmUiState.Loading)

    /** UI state. */
    val state: StateFlow<QrLoginConfirmUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        // Resets to Loading first, so a retry after Failed shows progress again; the new state is
        // published only when the coroutine finishes.
        _state.value = QrLoginConfirmUiState.Loading
        backgroundScope.launch {
            val state = try {
                when {
                    // The login check runs before the scan, so a user who is not logged in never
                    // causes a scan request.
                    !isLoggedIn() -> QrLoginConfirmUiState.RequiresLogin
                    else -> when (val scanResult = repository.scan(requestId)) {
                        is QrLoginScanResult.Success -> QrLoginConfirmUiState.Confirming(scanResult.deviceName)
                        QrLoginScanResult.Expired -> QrLoginConfirmUiState.Expired
                        QrLoginScanResult.AlreadyHandled -> QrLoginConfirmUiState.AlreadyHandled
                    }
                }
            } catch (e: RepositoryException) {
                // Only RepositoryException becomes Failed; other exceptions are not caught here.
                QrLoginConfirmUiState.Failed(LoadError.fromException(e))
            }
            _state.value = state
        }
    }

    /**
     * Approves (`approve == true`) or rejects (`false`) the login request.
     * Only acts in the [QrLoginConfirmUiState.Confirming] state and ignores calls while a submission is in progress.
     */
    fun confirm(approve: Boolean) {
        val current = _state.value as? QrLoginConfirmUiState.Confirming ?: return
        if (current.submitting) return
        // Marked as submitting before the coroutine starts, so a repeated call stops at the guard
        // above instead of sending a second decision; any earlier error is cleared.
        _state.value = current.copy(submitting = true, error = null)
        backgroundScope.launch {
            val state = try {
                if (repository.confirm(requestId, approve)) {
                    if (approve) QrLoginConfirmUiState.Approved(current.deviceName) else QrLoginConfirmUiState.Rejected
                } else {
                    // A false result from the repository is shown as Expired, whether the user
                    // approved or rejected.
                    QrLoginConfirmUiState.Expired
                }
            } catch (e: RepositoryException) {
                // Rebuilt from the captured state, which keeps the device name and lets confirm
                // run again for a retry.
                current.copy(submitting = false, error = LoadError.fromException(e))
            }
            _state.value = state
        }
    }

    companion object : KoinComponent {
        fun create(requestId: String): QrLoginConfirmViewModel {
            val sessionStateProvider: SessionStateProvider =
                getKoin().scopeRegistry.rootScope.get()
            val repository: QrLoginRepository =
                getKoin().scopeRegistry.rootScope.get()
            return QrLoginConfirmViewModel(
                requestId = requestId,
                repository = repository,
                isLoggedIn = { canAccessAniApiNow(sessionStateProvider) },
                selfNickname = getKoin().scopeRegistry.rootScope.get<UserRepository>().selfInfoFlow
                    .map { it?.nickname?.takeIf { name -> name.isNotBlank() } },
            )
        }
    }
}
