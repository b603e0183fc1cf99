/*
 * Runs a two-step email one-time-code login. Sending the code stores the id returned by
 * sendEmailOtp in otpId, which reveals the code field, and submitting passes that id and the typed
 * code to loginByEmailOtp. Whenever selfInfoFlow emits a user, the form is replaced by that user's
 * name, email and a logout button. Each network step goes through launchAction, which disables the
 * inputs while it runs and stores any failure in error, shown at the bottom.
 */
package me.him188.ani.app.ui.profile.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.login_code
import me.him188.ani.app.ui.lang.login_code_sent
import me.him188.ani.app.ui.lang.login_email
import me.him188.ani.app.ui.lang.login_failed
import me.him188.ani.app.ui.lang.login_logged_in_as
import me.him188.ani.app.ui.lang.login_logout
import me.him188.ani.app.ui.lang.login_send_code
import me.him188.ani.app.ui.lang.login_submit
import me.him188.ani.app.ui.lang.login_title
import me.him188.ani.app.ui.lang.login_wrong_code
import org.jetbrains.compose.resources.stringResource
import org.koin.core.context.GlobalContext

/**
 * The login page: an email, the code the server mails to it, then who is logged in and a way to log out.
 */
@Composable
fun EmailLoginPage(
    modifier: Modifier = Modifier,
    userRepository: UserRepository = remember { GlobalContext.get().get() },
) {
    // The initial null means the login form shows until the flow emits a user, and it comes back
    // whenever the flow emits null again.
    val self by userRepository.selfInfoFlow.collectAsState(null)
    val scope = rememberCoroutineScope()
    // email, code and otpId use rememberSaveable, so a half-finished login survives recreation
    // through saved state; busy and error use plain remember and start fresh.
    var email by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var otpId by rememberSaveable { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<Exception?>(null) }
    // Launches in the composition's coroutine scope, so a running request is cancelled when the
    // page leaves composition.
    val launchAction: (suspend () -> Unit) -> Unit = { action ->
        scope.launch {
            // Clearing error first hides the previous failure message while the new attempt runs.
            busy = true
            error = null
            try {
                action()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope still stops the coroutine rather than
                // being shown as a login failure; it must come before the broader Exception catch.
                throw e
            } catch (e: Exception) {
                error = e
            } finally {
                // Runs on success, failure and cancellation alike, so the fields and buttons are
                // always re-enabled.
                busy = false
            }
        }
    }

    Column(modifier.padding(24.dp).widthIn(max = 420.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(Lang.login_title), style = MaterialTheme.typography.headlineMedium)
        // Copying the delegated state into a local val lets the null check smart-cast user.
        val user = self
        if (user != null) {
            Text(stringResource(Lang.login_logged_in_as, user.nickname), style = MaterialTheme.typography.titleMedium)
            user.email?.let { Text(it) }
            // Called directly rather than through launchAction, so it leaves busy and error
            // untouched.
            OutlinedButton(onClick = { userRepository.logout() }) { Text(stringResource(Lang.login_logout)) }
        } else {
            OutlinedTextField(
                email, { email = it }, enabled = !busy, singleLine = true,
                label = { Text(stringResource(Lang.login_email)) },
            )
            // The email is trimmed before sending. Pressing the button again replaces otpId with
            // the newly returned id.
            Button(onClick = { launchAction { otpId = userRepository.sendEmailOtp(email.trim()) } }, enabled = !busy && email.isNotBlank()) {
                Text(stringResource(Lang.login_send_code))
            }
            // The code section exists only once a send has returned an id, and submit uses the id
            // captured here.
            otpId?.let { id ->
                Text(stringResource(Lang.login_code_sent, email.trim()))
                OutlinedTextField(
                    code, { code = it }, enabled = !busy, singleLine = true,
                    label = { Text(stringResource(Lang.login_code)) },
                )
                Button(
                    onClick = {
                        launchAction {
                            // If this throws, the two lines after it are skipped, so otpId and the
                            // typed code remain for another try.
                            userRepository.loginByEmailOtp(id, code.trim())
                            // Clearing otpId hides the code section once the login call has
                            // returned without an exception.
                            otpId = null
                            code = ""
                        }
                    },
                    enabled = !busy && code.isNotBlank(),
                ) {
                    Text(stringResource(Lang.login_submit))
                }
            }
        }
        error?.let { e ->
            val text = if (e is ClientRequestException && e.response.status == HttpStatusCode.Unauthorized) {
                stringResource(Lang.login_wrong_code)
            } else {
                stringResource(Lang.login_failed, e.message ?: e.toString())
            }
            Text(text, color = MaterialTheme.colorScheme.error)
        }
    }
}
