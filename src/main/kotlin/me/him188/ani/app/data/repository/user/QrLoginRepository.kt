package me.him188.ani.app.data.repository.user

import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.him188.ani.app.data.repository.RepositoryException
import me.him188.ani.client.apis.QrLoginAniApi
import me.him188.ani.client.models.AniConfirmQrLoginRequest
import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.ktor.ApiInvoker

/**
 * What scanning a QR-code login request found.
 */
sealed interface QrLoginScanResult {
    /** The request waits for this user's answer; [deviceName] is the device asking to log in. */
    data class Success(val deviceName: String?) : QrLoginScanResult

    /** The request has expired or never existed. */
    data object Expired : QrLoginScanResult

    /** The request has been answered already. */
    data object AlreadyHandled : QrLoginScanResult
}

/**
 * The logged-in user's side of a QR-code login: another device shows a request id, this device
 * scans it and approves or rejects it. Failures other than those named are thrown as [RepositoryException].
 */
class QrLoginRepository(
    private val api: ApiInvoker<QrLoginAniApi>,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO_,
) {
    suspend fun scan(requestId: String): QrLoginScanResult = withContext(ioDispatcher) {
        try {
            QrLoginScanResult.Success(api { scanQrLogin(requestId).body() }.deviceName)
        } catch (e: ClientRequestException) {
            when (e.response.status) {
                HttpStatusCode.NotFound, HttpStatusCode.Gone -> QrLoginScanResult.Expired
                HttpStatusCode.Conflict -> QrLoginScanResult.AlreadyHandled
                else -> throw RepositoryException.wrapOrThrowCancellation(e)
            }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }

    /**
     * Answers the request; `false` when it is no longer waiting for an answer (expired or answered).
     */
    suspend fun confirm(requestId: String, approve: Boolean): Boolean = withContext(ioDispatcher) {
        try {
            api { confirmQrLogin(requestId, AniConfirmQrLoginRequest(approve)).body() }
        } catch (e: ClientRequestException) {
            when (e.response.status) {
                HttpStatusCode.NotFound, HttpStatusCode.Gone, HttpStatusCode.Conflict -> false
                else -> throw RepositoryException.wrapOrThrowCancellation(e)
            }
        } catch (e: Exception) {
            throw RepositoryException.wrapOrThrowCancellation(e)
        }
    }
}
