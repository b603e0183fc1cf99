package me.him188.ani.app.domain.session

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.engine.EmbeddedServer
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.ui.profile.auth.EmailLoginPage
import me.him188.ani.client.apis.AnnouncementsAniApi
import me.him188.ani.client.apis.CharactersAniApi
import me.him188.ani.client.apis.EpisodesAniApi
import me.him188.ani.client.apis.HomeAniApi
import me.him188.ani.client.apis.NotificationsAniApi
import me.him188.ani.client.apis.OAuthAniApi
import me.him188.ani.client.apis.PersonsAniApi
import me.him188.ani.client.apis.ScheduleAniApi
import me.him188.ani.client.apis.SubjectsAniApi
import me.him188.ani.client.apis.UserAuthenticationAniApi
import me.him188.ani.client.apis.UserProfileAniApi
import me.him188.ani.client.apis.WatchTogetherAniApi
import me.him188.ani.client.models.AniJoinWatchTogetherRoomRequest
import me.him188.ani.client.models.AniRefreshTokenRequest
import me.him188.ani.client.models.AniUpdateProfileRequest
import org.junit.jupiter.api.io.TempDir
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.koinApplication
import stubserver.AniApiSeed
import stubserver.AniApiStore
import stubserver.startStubServer

/**
 * The app's server clients, session and login against the stub server.
 */
class AniServerSessionTest {
    @TempDir
    lateinit var dataDir: File

    private val mails = ConcurrentHashMap<String, String>()
    private lateinit var server: EmbeddedServer<*, *>
    private lateinit var serverUrl: String
    private lateinit var koin: Koin

    private fun start(accessTokenTtlMillis: Long = 3_600_000) {
        val store = AniApiStore(AniApiSeed.load(), { email, code -> mails[email] = code }, accessTokenTtlMillis)
        server = startStubServer(0, aniApi = store)
        serverUrl = "http://localhost:${runBlocking { server.engine.resolvedConnectors().first().port }}"
        koin = newApp()
    }

    private fun newApp() = koinApplication { modules(clientModule(dataDir, serverUrl)) }.koin

    @AfterTest
    fun stop() {
        koin.close()
        server.stop(0, 0)
    }

    private suspend fun login(email: String) {
        val users = koin.get<UserRepository>()
        val otpId = users.sendEmailOtp(email)
        users.loginByEmailOtp(otpId, mails.getValue(email))
    }

    @OptIn(KoinInternalApi::class)
    private suspend fun <T, R> call(create: (String, HttpClient) -> T, block: suspend T.() -> R): R =
        koin.scopeRegistry.rootScope.aniApi(create).invoke(block)

    private val session get() = koin.get<SessionManager>()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `a new user logs in on the login page with the mailed code, stays logged in and logs out`() {
        start()
        runComposeUiTest {
            setContent { EmailLoginPage(userRepository = koin.get()) }
            onNode(hasSetTextAction()).performTextInput("alice@example.com")
            onNodeWithText("发送验证码").performClick()
            waitUntil(timeoutMillis = 5_000) { mails.containsKey("alice@example.com") }
            onAllNodes(hasSetTextAction())[1].performTextInput(mails.getValue("alice@example.com"))
            onAllNodesWithText("登录")[1].performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("已登录：alice").fetchSemanticsNodes().isNotEmpty() }

            val restarted = newApp()
            assertTrue(runBlocking { canAccessAniApiNow(restarted.get()) })
            restarted.close()

            onNodeWithText("退出登录").performClick()
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("发送验证码").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(SessionState.NoToken, koin.get<SessionStateProvider>().stateFlow.value)
        }
    }

    @Test
    fun `a wrong code is refused`() {
        start()
        runBlocking {
            val users = koin.get<UserRepository>()
            val otpId = users.sendEmailOtp("bob@example.com")
            val wrong = if (mails.getValue("bob@example.com") == "000000") "111111" else "000000"
            val e = assertFailsWith<ClientRequestException> { users.loginByEmailOtp(otpId, wrong) }
            assertEquals(401, e.response.status.value)
            assertEquals(SessionState.NoToken, session.stateFlow.value)
        }
    }

    @Test
    fun `an expiring access token is refreshed before a request`() {
        start(accessTokenTtlMillis = 30_000)
        runBlocking {
            login("carol@example.com")
            val before = session.sessionFlow.value!!.tokens
            call(::NotificationsAniApi) { listNotifications(null, null, null, null).body() }
            val after = session.sessionFlow.value!!.tokens
            assertNotEquals(before.accessToken, after.accessToken)
            assertEquals(after, TokenStore(File(dataDir, "session.json")).load()?.tokens)
        }
    }

    @Test
    fun `a refresh token spent elsewhere ends the session`() {
        start()
        runBlocking {
            login("dave@example.com")
            val other = HttpClient(CIO) {
                expectSuccess = true
                install(ContentNegotiation) { json() }
            }
            UserAuthenticationAniApi(serverUrl, other).refreshToken(AniRefreshTokenRequest(session.sessionFlow.value!!.tokens.refreshToken))
            other.close()
            session.refresh()
            assertEquals(SessionState.Expired, session.stateFlow.value)
            assertNull(TokenStore(File(dataDir, "session.json")).load())
        }
    }

    @OptIn(io.ktor.utils.io.InternalAPI::class)
    @Test
    fun `each client class reads from the server`() {
        start()
        runBlocking {
            login("erin@example.com")
            val seed = AniApiSeed.load()
            assertEquals(seed.oauthProviders, call(::OAuthAniApi) { getProviders().body() }.providers)

            call(::UserProfileAniApi) { updateProfile(AniUpdateProfileRequest(nickname = "Erin")) }
            session.refresh()
            assertEquals("Erin", koin.get<UserRepository>().selfInfoFlow.first()?.nickname)

            assertEquals(seed.subjects[0].subject, call(::SubjectsAniApi) { getSubject(1001).body() }.subject)
            val comments = call(::EpisodesAniApi) { listEpisodeComments(5001, limit = 1).body() }
            assertEquals(listOf("c2"), comments.items.map { it.id })
            assertEquals("c2", comments.nextCursor)
            assertEquals(seed.persons[0], call(::PersonsAniApi) { getPersonDetails(2001).body() })
            assertEquals(seed.characters[0], call(::CharactersAniApi) { getCharacterDetails(3001).body() })
            val home = call(::HomeAniApi) { getHomeRecommendations(1, 1).body() }!!
            assertEquals(listOf(1002L), home.items.map { it.id })

            val schedule = call(::ScheduleAniApi) { getLatestAiringSchedule("2026-01-11", "Asia/Tokyo").body() }!!
            val sunday = schedule.list.single { it.date == "2026-01-11" }.list.single()
            assertEquals(5002L to "2", sunday.episode.id to sunday.episode.sort)
            assertEquals("2026-01-14", schedule.list.last().date)

            val announcements = call(::AnnouncementsAniApi) { listAnnouncements(null, 2).body() }
            assertEquals(listOf("a1" to false, "a3" to false), announcements.items.map { it.id to it.read })
            val notifications = call(::NotificationsAniApi) { listNotifications(null, listOf("ACCOUNT_SECURITY"), null, 10).body() }
            assertEquals(listOf("n1"), notifications.items.map { it.id })

            val room = call(::WatchTogetherAniApi) { joinWatchTogetherRoom(AniJoinWatchTogetherRoomRequest("room", "pw")).body() }
            assertTrue(room.created && room.isHost)
            assertEquals(listOf("Erin"), room.snapshot.members.map { it.nickname })
        }
    }
}

