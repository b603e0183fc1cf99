/*
 * Exercises the profile page's jobs against the stub server: QR-code login confirmation under a
 * controllable clock, avatar upload, unbinding the email and an external account, and
 * watch-together join failures. Each test calls `start` with an email. That starts the server on a
 * free port, installs the client module in global Koin and logs the user in with the code captured
 * in `mails`; view models then resolve from GlobalContext. The watch-together test also builds a
 * second, non-global container with its own data directory to act as a guest.
 */
package me.him188.ani.app.ui.settings.account

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import io.github.vinceglb.filekit.PlatformFile
import io.ktor.server.engine.EmbeddedServer
import java.io.File
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.session.clientModule
import me.him188.ani.app.ui.qrlogin.QrLoginConfirmUiState
import me.him188.ani.app.ui.qrlogin.QrLoginConfirmViewModel
import me.him188.ani.app.ui.watchtogether.WatchTogetherPanel
import me.him188.ani.app.ui.watchtogether.WatchTogetherViewModel
import me.him188.ani.client.models.AniQrLoginStatus
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.QrLoginStore
import stubserver.startStubServer

/**
 * The profile page's jobs (avatar, unbinding, QR-code login confirmation, watch-together) against the stub server.
 */
class AccountJobsTest {
    @TempDir
    lateinit var dataDir: File

    private val mails = ConcurrentHashMap<String, String>()
    /**
     * A fake clock in milliseconds, read by the QR login store; the tests move it forward to
     * expire requests.
     */
    private var now = 1_000_000L
    private val store = AniApiStore(AniApiSeed.load(), { email, code -> mails[email] = code })
    /**
     * A request lives 60 000 ms. The clock lambda reads `now` on every call, so later changes to
     * `now` take effect.
     */
    private val qrLogin = QrLoginStore(store, ttlMillis = 60_000, clock = { now })
    /**
     * Set only in `start`, so a test that does not call `start` makes `stop` throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var server: EmbeddedServer<*, *>

    private lateinit var serverUrl: String

    /**
     * The order matters: server, then URL from the bound port, then global Koin, then a login that
     * uses that container.
     */
    private fun start(email: String) {
        server = startStubServer(0, aniApi = store, qrLogin = qrLogin)
        serverUrl = "http://localhost:${runBlocking { server.engine.resolvedConnectors().first().port }}"
        startKoin { modules(clientModule(dataDir, serverUrl)) }
        login(GlobalContext.get(), email)
    }

    private fun login(koin: Koin, email: String) = runBlocking {
        val users = koin.get<UserRepository>()
        users.loginByEmailOtp(users.sendEmailOtp(email), mails.getValue(email))
    }

    @AfterTest
    fun stop() {
        stopKoin()
        server.stop(0, 0)
    }

    /**
     * Waits up to 5 seconds for the first state that is neither Loading nor a Confirming state
     * still submitting, which is the state a user would act on.
     */
    private suspend fun QrLoginConfirmViewModel.settled() =
        withTimeout(5_000) { state.first { it != QrLoginConfirmUiState.Loading && !(it is QrLoginConfirmUiState.Confirming && it.submitting) } }

    @Test
    fun `a QR-code login is approved once, and an expired one is refused`() = runBlocking {
        start("alice@example.com")
        val request = qrLogin.create("Phone")
        val vm = QrLoginConfirmViewModel.create(request.requestId)
        // A pending request settles to Confirming, carrying the requesting device's name.
        assertEquals(QrLoginConfirmUiState.Confirming("Phone"), vm.settled())
        assertEquals("alice", vm.selfNickname.first())
        vm.confirm(true)
        assertEquals(QrLoginConfirmUiState.Approved("Phone"), vm.settled())
        val poll = qrLogin.poll(request.requestId, request.pollSecret)
        assertEquals(AniQrLoginStatus.APPROVED, poll.status)
        assertEquals("alice", poll.login?.user?.nickname)

        // A new view model for the same request, opened after approval, reports AlreadyHandled.
        assertEquals(QrLoginConfirmUiState.AlreadyHandled, QrLoginConfirmViewModel.create(request.requestId).settled())

        val late = qrLogin.create("Laptop")
        val lateVm = QrLoginConfirmViewModel.create(late.requestId)
        assertEquals(QrLoginConfirmUiState.Confirming("Laptop"), lateVm.settled())
        // Created at 1 000 000 and confirmed at 1 060 000, the request's age equals the 60 000 ms
        // lifetime exactly, and this already counts as expired.
        now += 60_000
        lateVm.confirm(true)
        assertEquals(QrLoginConfirmUiState.Expired, lateVm.settled())
    }

    @Test
    fun `an uploaded avatar shows in the profile`() = runBlocking {
        start("bob@example.com")
        val vm = ProfileViewModel(GlobalContext.get().get())
        val image = File(dataDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The upload returns true, and the served avatar URL returns exactly the four bytes
        // written.
        assertTrue(vm.uploadAvatar(PlatformFile(image)))
        val url = vm.selfInfo.first()?.largeAvatar!!
        assertContentEquals(image.readBytes(), URI(url).toURL().readBytes())
        // A missing file makes the upload return false and leaves the current avatar URL
        // unchanged.
        assertTrue(!vm.uploadAvatar(PlatformFile(File(dataDir, "missing.png"))))
        assertEquals(url, vm.selfInfo.first()?.largeAvatar)
    }

    @Test
    fun `the email and an external account are unbound`() = runBlocking {
        start("alice@example.com")
        val vm = ProfileViewModel(GlobalContext.get().get())
        // The seeded alice account has exactly one external account, github.
        assertEquals(listOf("github"), vm.selfInfo.first()?.externalAccounts?.map { it.provider })
        unbindEmailAction(vm)
        vm.unbindExternalAccount("github")
        val self = vm.selfInfo.first()!!
        assertNull(self.email)
        assertEquals(emptyList(), self.externalAccounts)
        // Both unbinds succeed without recording an error.
        assertNull(vm.error.value)
        vm.unbindEmail()
        // Unbinding the email again, once it is gone, records the server's 400 response as a
        // ClientRequestException.
        assertEquals(400, (vm.error.value as io.ktor.client.plugins.ClientRequestException).response.status.value)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `joining with a wrong password shows its message, and a room closes when its host leaves`() {
        start("carol@example.com")
        val host = WatchTogetherViewModel(GlobalContext.get().get())
        // The host creates the room "movie night" with the password "secret" and waits until a
        // room is present.
        host.join("movie night", "secret")
        runBlocking { withTimeout(5_000) { host.state.first { it.room != null } } }

        // The guest gets its own data directory and container, so its session is kept apart from
        // the host's in global Koin.
        val guestApp = koinApplication { modules(clientModule(File(dataDir, "guest"), serverUrl)) }.koin
        login(guestApp, "dave@example.com")
        val guest = WatchTogetherViewModel(guestApp.get())
        runComposeUiTest {
            setContent { WatchTogetherPanel(vm = guest) }
            // `[0]` takes the first node labelled "房间名", the input field itself.
            onAllNodesWithText("房间名")[0].performTextInput("movie night")
            onAllNodesWithText("房间密码")[0].performTextInput("guess")
            onNodeWithText("加入房间").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("加入失败：密码错误").fetchSemanticsNodes().isNotEmpty() }
        }

        // Once the host has left, a join with the correct password still fails, with ROOM_CLOSED.
        host.leave()
        runBlocking { withTimeout(5_000) { host.state.first { it.left } } }
        guest.join("movie night", "secret")
        assertEquals(
            me.him188.ani.app.data.network.WatchTogetherJoinFailure.ROOM_CLOSED,
            runBlocking { withTimeout(5_000) { guest.state.first { !it.busy } } }.failure,
        )
        // The guest container is not global, so it is closed here; the global one is stopped in
        // `stop`.
        guestApp.close()
    }
}
