/*
 * Renders the account page and its avatar-upload dialog. ProfilePage keeps one ProfileViewModel
 * per repository. The email login part always shows, and the profile part below it appears only
 * once the user info is non-null. Entering a QR request id replaces the whole page with the
 * confirm page until that page's back clears the id. The upload dialog opens through a
 * MutableState it shares with the page and reads the same error flow. It uploads either a file
 * named by its path or the clipboard image, which clipboardImagePng turns into PNG bytes.
 */
package me.him188.ani.app.ui.settings.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import io.github.vinceglb.filekit.PlatformFile
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.launch
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.ui.foundation.AsyncImage
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.profile_avatar
import me.him188.ani.app.ui.lang.profile_avatar_paste
import me.him188.ani.app.ui.lang.profile_avatar_path
import me.him188.ani.app.ui.lang.profile_cancel
import me.him188.ani.app.ui.lang.profile_external_accounts
import me.him188.ani.app.ui.lang.profile_failed
import me.him188.ani.app.ui.lang.profile_no_clipboard_image
import me.him188.ani.app.ui.lang.profile_no_email
import me.him188.ani.app.ui.lang.profile_no_external_accounts
import me.him188.ani.app.ui.lang.profile_title
import me.him188.ani.app.ui.lang.profile_unbind
import me.him188.ani.app.ui.lang.profile_unbind_email
import me.him188.ani.app.ui.lang.profile_upload
import me.him188.ani.app.ui.lang.profile_upload_avatar
import me.him188.ani.app.ui.lang.qr_login_open
import me.him188.ani.app.ui.lang.qr_login_request_id
import me.him188.ani.app.ui.profile.auth.EmailLoginPage
import me.him188.ani.app.ui.qrlogin.QrLoginConfirmPage
import me.him188.ani.app.ui.watchtogether.WatchTogetherPanel
import org.jetbrains.compose.resources.stringResource
import org.koin.core.context.GlobalContext

/**
 * The account page: logging in (or out), and once logged in the user's profile (avatar, email, external
 * accounts), confirming another device's QR-code login by its request id, and watch-together rooms.
 */
@Composable
fun ProfilePage(
    modifier: Modifier = Modifier,
    userRepository: UserRepository = remember { GlobalContext.get().get() },
) {
    // Keyed on the repository, so a different repository gets a new view model.
    val vm = remember(userRepository) { ProfileViewModel(userRepository) }
    // Saved, so the confirm page stays open across state restoration.
    var qrRequestId by rememberSaveable { mutableStateOf<String?>(null) }
    qrRequestId?.let { id ->
        QrLoginConfirmPage(id, onBack = { qrRequestId = null }, modifier)
        // Returning here means nothing else on the page is composed, the upload dialog included.
        return
    }
    // Null until the flow emits, which leaves only the login part showing.
    val self by vm.selfInfo.collectAsState(null)
    val error by vm.error.collectAsState()
    val scope = rememberCoroutineScope()
    val showUploadAvatarDialog = remember { mutableStateOf(false) }
    Column(modifier.verticalScroll(rememberScrollState())) {
        EmailLoginPage(userRepository = userRepository)
        // When no one is logged in, the column ends after the login part.
        val user = self ?: return@Column
        Column(Modifier.padding(24.dp).widthIn(max = 420.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            HorizontalDivider()
            Text(stringResource(Lang.profile_title), style = MaterialTheme.typography.titleLarge)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // With no large avatar, only the upload button shows.
                user.largeAvatar?.let {
                    AsyncImage(it, stringResource(Lang.profile_avatar), Modifier.size(96.dp).clip(CircleShape), ContentScale.Crop)
                }
                // Only sets the shared flag; the dialog itself is composed after the column.
                OutlinedButton({ showUploadAvatarDialog.value = true }) { Text(stringResource(Lang.profile_upload_avatar)) }
            }
            val email = user.email
            if (email == null) {
                Text(stringResource(Lang.profile_no_email))
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(email, Modifier.weight(1f))
                    // Runs in the page's coroutine scope, so it is cancelled when the page leaves
                    // composition.
                    TextButton({ scope.launch { unbindEmailAction(vm) } }) { Text(stringResource(Lang.profile_unbind_email)) }
                }
            }
            Text(stringResource(Lang.profile_external_accounts), style = MaterialTheme.typography.titleMedium)
            if (user.externalAccounts.isEmpty()) Text(stringResource(Lang.profile_no_external_accounts))
            user.externalAccounts.forEach { account ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Null parts are dropped: provider "p" with username "u" reads "p: u", and
                    // with no username just "p".
                    Text(listOfNotNull(account.provider, account.username).joinToString(": "), Modifier.weight(1f))
                    // Unbinds by provider; a failure is caught by the view model and shows in the
                    // error line below.
                    TextButton({ scope.launch { vm.unbindExternalAccount(account.provider) } }) {
                        Text(stringResource(Lang.profile_unbind))
                    }
                }
            }
            // Shows the last failed action's message, or the exception's text when it has none;
            // the view model clears it when the next action starts.
            error?.let {
                Text(stringResource(Lang.profile_failed, it.message ?: it.toString()), color = MaterialTheme.colorScheme.error)
            }
            HorizontalDivider()
            // Local to the field; the page only takes the id when the button is pressed.
            var requestId by rememberSaveable { mutableStateOf("") }
            OutlinedTextField(
                requestId, { requestId = it }, singleLine = true,
                label = { Text(stringResource(Lang.qr_login_request_id)) },
            )
            // The id is trimmed before use, and the button stays disabled while the field is
            // blank.
            Button({ qrRequestId = requestId.trim() }, enabled = requestId.isNotBlank()) { Text(stringResource(Lang.qr_login_open)) }
            HorizontalDivider()
            WatchTogetherPanel()
        }
    }
    if (showUploadAvatarDialog.value) {
        UploadAvatarDialog(vm, showUploadAvatarDialog)
    }
}

/**
 * Uploads an image file named by its path, or the image on the clipboard; closes on success.
 */
@Composable
private fun UploadAvatarDialog(vm: ProfileViewModel, show: androidx.compose.runtime.MutableState<Boolean>) {
    // Uploads run in this dialog's scope, so a dialog closed mid-upload cancels it.
    val scope = rememberCoroutineScope()
    var path by rememberSaveable { mutableStateOf("") }
    // Not saved; it only reflects the last paste attempt.
    var noClipboardImage by remember { mutableStateOf(false) }
    // The same error flow as the page, so a failed upload shows both here and on the page behind.
    val error by vm.error.collectAsState()
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text(stringResource(Lang.profile_upload_avatar)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(path, { path = it }, singleLine = true, label = { Text(stringResource(Lang.profile_avatar_path)) })
                if (noClipboardImage) Text(stringResource(Lang.profile_no_clipboard_image), color = MaterialTheme.colorScheme.error)
                error?.let {
                    Text(stringResource(Lang.profile_failed, it.message ?: it.toString()), color = MaterialTheme.colorScheme.error)
                }
            }
        },
        confirmButton = {
            Button(
                { scope.launch { uploadAvatarAction(show, { vm.uploadAvatar(this) }, PlatformFile(File(path.trim()))) } },
                enabled = path.isNotBlank(),
            ) { Text(stringResource(Lang.profile_upload)) }
        },
        dismissButton = {
            Row {
                TextButton({
                    // Reads the clipboard on the click itself, before any coroutine starts.
                    val bytes = clipboardImagePng()
                    // Set on each paste, so a later successful paste hides the message.
                    noClipboardImage = bytes == null
                    if (bytes != null) scope.launch { uploadAvatarBytesAction(show, { vm.uploadAvatarBytes(this) }, bytes) }
                }) { Text(stringResource(Lang.profile_avatar_paste)) }
                TextButton({ show.value = false }) { Text(stringResource(Lang.profile_cancel)) }
            }
        },
    )
}

/**
 * The image on the system clipboard as PNG bytes, `null` when it holds none.
 */
private fun clipboardImagePng(): ByteArray? {
    // Getting the system clipboard can throw, for example in a headless environment, and that
    // counts as no image.
    val clipboard = runCatching { Toolkit.getDefaultToolkit().systemClipboard }.getOrNull() ?: return null
    if (!clipboard.isDataFlavorAvailable(DataFlavor.imageFlavor)) return null
    // AWT hands the image flavor back as an Image.
    val image = clipboard.getData(DataFlavor.imageFlavor) as java.awt.Image
    // Redraws onto an ARGB buffer, keeping transparency, so ImageIO gets an image it can write
    // whatever the clipboard's image kind.
    val buffered = BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB)
    // The graphics context is disposed right after drawing.
    buffered.createGraphics().apply { drawImage(image, 0, 0, null) }.dispose()
    // Encodes the buffer as PNG into memory.
    return ByteArrayOutputStream().also { ImageIO.write(buffered, "png", it) }.toByteArray()
}
