/*
 * Stand-in for the app's own API server: users, one-time login codes, tokens and per-user read state
 * held in memory, the content seeded from stubs/server/data/ani-api.json. The routes are in AniApiRoutes.kt.
 */
package stubserver

import io.ktor.http.HttpStatusCode
import java.io.File
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import me.him188.ani.client.models.AniAiringScheduleForDate
import me.him188.ani.client.models.AniAnimeRecurrence
import me.him188.ani.client.models.AniAniExternalAccount
import me.him188.ani.client.models.AniAniSelfUser
import me.him188.ani.client.models.AniAniTokens
import me.him188.ani.client.models.AniAnnouncement
import me.him188.ani.client.models.AniAnnouncementPage
import me.him188.ani.client.models.AniCharacterDetails
import me.him188.ani.client.models.AniCollectionType
import me.him188.ani.client.models.AniSelfRatingInfo
import me.him188.ani.client.models.AniSubjectStats
import me.him188.ani.client.models.AniUpdateSubjectCollectionRequest
import me.him188.ani.client.models.AniEpisodeComment
import me.him188.ani.client.models.AniEpisodeCommentsResponse
import me.him188.ani.client.models.AniHomeRecommendationsResponse
import me.him188.ani.client.models.AniLatestAiringSchedule
import me.him188.ani.client.models.AniNotification
import me.him188.ani.client.models.AniNotificationPage
import me.him188.ani.client.models.AniPersonDetails
import me.him188.ani.client.models.AniScheduledAnimeEpisode
import me.him188.ani.client.models.AniScheduledAnimeEpisodeInfo
import me.him188.ani.client.models.AniScheduledAnimeSubject
import me.him188.ani.client.models.AniSubjectCollection
import me.him188.ani.client.models.AniUserAuthRoutingAuthenticationResponse
import me.him188.ani.client.models.AniSubjectReview
import me.him188.ani.client.models.AniUserAuthRoutingLoginResponse
import me.him188.ani.client.models.AniUserAuthRoutingSendOptResponse
import me.him188.ani.client.models.AniWatchTogetherJoinResponse
import me.him188.ani.client.models.AniWatchTogetherMember
import me.him188.ani.client.models.AniWatchTogetherMemberState
import me.him188.ani.client.models.AniWatchTogetherMembership
import me.him188.ani.client.models.AniWatchTogetherReportResponse
import me.him188.ani.client.models.AniWatchTogetherRoomSnapshot
import me.him188.ani.client.models.AniWatchTogetherRoomStatus

/**
 * A weekly show: episode k (from 0) airs `k` weeks after [firstAiring] and has the id `firstEpisodeId + k`.
 */
@Serializable
class SeedAiring(val subject: AniScheduledAnimeSubject, val firstEpisodeId: Long, val firstAiring: String)

/**
 * The server's content. [notifications] go to every user; their `read` is kept per user.
 * [externalAccounts] are bound to the user of that email when it registers.
 */
@Serializable
class AniApiSeed(
    val oauthProviders: List<String>,
    val subjects: List<AniSubjectCollection>,
    val persons: List<AniPersonDetails>,
    val characters: List<AniCharacterDetails>,
    val episodeComments: List<AniEpisodeComment>,
    val airing: List<SeedAiring>,
    val announcements: List<AniAnnouncement>,
    val notifications: List<AniNotification>,
    val externalAccounts: Map<String, List<AniAniExternalAccount>> = emptyMap(),
    val subjectCharacters: List<SeedSubjectCharacter> = emptyList(),
    val subjectStaff: List<SeedSubjectStaff> = emptyList(),
    val relatedSubjects: List<SeedRelatedSubject> = emptyList(),
    val subjectReviews: List<AniSubjectReview> = emptyList(),
) {
    companion object {
        fun load(file: File = File("stubs/server/data/ani-api.json")): AniApiSeed =
            Json.decodeFromString(serializer(), file.readText())
    }
}

class StubUser(val id: String, var email: String?, var nickname: String, val registerTime: Long) {
    val readAnnouncements = mutableSetOf<String>()
    val readNotifications = mutableSetOf<String>()
    val externalAccounts = mutableListOf<AniAniExternalAccount>()

    /** The user's collection type and rating by subject id, and the episodes watched: empty at first. */
    val collections = mutableMapOf<Long, AniCollectionType>()
    val selfRatings = mutableMapOf<Long, AniSelfRatingInfo>()
    val watchedEpisodes = mutableSetOf<Long>()

    /** The uploaded avatar, served at [avatarUrl]. */
    var avatar: ByteArray? = null
    var avatarUrl: String? = null

    fun toSelfUser() = AniAniSelfUser(
        id = id, nickname = nickname, hasPassword = false, isBangumiSessionValid = false,
        externalAccounts = externalAccounts.toList(), email = email, registerTime = registerTime,
        smallAvatar = avatarUrl, mediumAvatar = avatarUrl, largeAvatar = avatarUrl,
    )
}

/**
 * The server's state. [mailer] delivers a login code; by default it is printed to the stub's log, as a mail
 * service would deliver it.
 */
class AniApiStore(
    val seed: AniApiSeed,
    private val mailer: (email: String, code: String) -> Unit = { email, code ->
        println("[mail] To $email: your login code is $code")
    },
    private val accessTokenTtlMillis: Long = 3_600_000,
) {
    private class Otp(val email: String, val code: String, val expiresAt: Long)
    private class Room(val id: String, val name: String, val password: String, val hostUserId: String) {
        val members = linkedMapOf<String, Member>() // by user id
        var version = 0L
        var closed = false
    }

    private class Member(val user: StubUser, val sessionNonce: String) {
        var state = AniWatchTogetherMemberState.IDLE
        var following = true
        var lastSeenAt = 0L
    }

    private val random = SecureRandom()
    private val users = mutableListOf<StubUser>()
    private val otps = mutableMapOf<String, Otp>()
    private val accessTokens = mutableMapOf<String, Pair<StubUser, Long>>() // token to (user, expiry)
    private val refreshTokens = mutableMapOf<String, Pair<StubUser, String>>() // token to (user, its access token)
    private val rooms = mutableMapOf<String, Room>() // by name

    @Synchronized
    fun sendEmailOtp(email: String): AniUserAuthRoutingSendOptResponse {
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+"))) throw StubHttpError(HttpStatusCode.BadRequest, "Invalid email")
        val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        val otpId = UUID.randomUUID().toString()
        otps[otpId] = Otp(email, code, System.currentTimeMillis() + OTP_TTL_MILLIS)
        mailer(email, code)
        return AniUserAuthRoutingSendOptResponse(otpId, hasExistingUser = users.any { it.email == email })
    }

    /**
     * Registers the email on its first login; the new user's name is the part before the `@`.
     */
    @Synchronized
    fun loginByEmailOtp(otpId: String, code: String): AniUserAuthRoutingLoginResponse {
        val otp = otps[otpId]?.takeIf { it.expiresAt > System.currentTimeMillis() && it.code == code }
            ?: throw StubHttpError(HttpStatusCode.Unauthorized, "Wrong or expired code")
        otps.remove(otpId)
        val user = users.find { it.email == otp.email }
            ?: StubUser(UUID.randomUUID().toString(), otp.email, otp.email.substringBefore('@'), System.currentTimeMillis()).also {
                it.externalAccounts += seed.externalAccounts[otp.email].orEmpty()
                users += it
            }
        return issueTokens(user)
    }

    /**
     * A refresh token is used once: it and its access token are replaced.
     */
    @Synchronized
    fun refresh(refreshToken: String): AniUserAuthRoutingLoginResponse {
        val (user, accessToken) = refreshTokens.remove(refreshToken)
            ?: throw StubHttpError(HttpStatusCode.Unauthorized, "Unknown refresh token")
        accessTokens.remove(accessToken)
        return issueTokens(user)
    }

    private fun issueTokens(user: StubUser): AniUserAuthRoutingLoginResponse {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        val expiresAt = System.currentTimeMillis() + accessTokenTtlMillis
        accessTokens[access] = user to expiresAt
        refreshTokens[refresh] = user to access
        return AniUserAuthRoutingLoginResponse(user.id, AniAniTokens(access, refresh, expiresAt), user.toSelfUser())
    }

    /**
     * New tokens for [user], in the form the account-changing calls answer with.
     */
    @Synchronized
    fun authentication(user: StubUser): AniUserAuthRoutingAuthenticationResponse =
        issueTokens(user).let { AniUserAuthRoutingAuthenticationResponse(it.userId, it.tokens, it.user) }

    @Synchronized
    fun userById(id: String): StubUser? = users.find { it.id == id }

    @Synchronized
    fun userByAccessToken(token: String): StubUser? =
        accessTokens[token]?.takeIf { it.second > System.currentTimeMillis() }?.first

    @Synchronized
    fun updateNickname(user: StubUser, nickname: String?) {
        if (nickname != null) {
            if (nickname.isBlank()) throw StubHttpError(HttpStatusCode.BadRequest, "Empty nickname")
            user.nickname = nickname
        }
    }

    /** With its weekly [AniAnimeRecurrence] when the seed's `airing` has the subject. */
    fun subject(id: Long): AniSubjectCollection =
        (seed.subjects.find { it.subject.id == id } ?: throw StubHttpError(HttpStatusCode.NotFound)).copy(
            recurrence = seed.airing.find { it.subject.id == id }?.let { AniAnimeRecurrence(id, it.firstAiring, WEEK.toMillis()) },
        )

    /** The subject as [user] sees it: their collection type, rating and watched episodes. */
    @Synchronized
    fun subjectOf(user: StubUser, id: Long): AniSubjectCollection = subject(id).let { s ->
        s.copy(
            collectionType = user.collections[id], selfRating = user.selfRatings[id],
            episodes = s.episodes.map { it.copy(watched = it.episodeId in user.watchedEpisodes) },
        )
    }

    /** The subjects [user] collected (as [type] when given), in seed order. */
    @Synchronized
    fun collectionsOf(user: StubUser, type: AniCollectionType?): List<AniSubjectCollection> =
        seed.subjects.map { it.subject.id }.filter { id -> user.collections[id]?.let { type == null || it == type } == true }
            .map { subjectOf(user, it) }

    /** Sets what [request] gives of [user]'s collection of the subject; answers how many users collect it. */
    @Synchronized
    fun updateCollection(user: StubUser, id: Long, request: AniUpdateSubjectCollectionRequest): AniSubjectStats {
        subject(id)
        request.collectionType?.let { user.collections[id] = it }
        request.selfRating?.let { user.selfRatings[id] = it }
        return AniSubjectStats(users.count { id in it.collections })
    }

    @Synchronized
    fun deleteCollection(user: StubUser, id: Long) {
        subject(id)
        user.collections.remove(id)
        user.selfRatings.remove(id)
    }

    /** Marks the subject's episodes [episodeIds] watched or not for [user]. */
    @Synchronized
    fun updateWatched(user: StubUser, id: Long, episodeIds: List<Long>, watched: Boolean) {
        val known = subject(id).episodes.map { it.episodeId }.toSet()
        if (!known.containsAll(episodeIds)) throw StubHttpError(HttpStatusCode.BadRequest, "Unknown episode")
        if (watched) user.watchedEpisodes += episodeIds else user.watchedEpisodes -= episodeIds.toSet()
    }

    fun person(id: Long): AniPersonDetails =
        seed.persons.find { it.person.id == id } ?: throw StubHttpError(HttpStatusCode.NotFound)

    fun character(id: Long): AniCharacterDetails =
        seed.characters.find { it.character.id == id } ?: throw StubHttpError(HttpStatusCode.NotFound)

    fun homeRecommendations(offset: Int, limit: Int) = AniHomeRecommendationsResponse(
        items = seed.subjects.map { it.subject }.drop(offset).take(limit),
        total = seed.subjects.size,
    )

    /**
     * Newest first; [after] continues behind the comment of that id, else [offset] applies.
     */
    fun episodeComments(episodeId: Long, offset: Int, limit: Int, after: String?): AniEpisodeCommentsResponse {
        val all = seed.episodeComments.filter { it.episodeId == episodeId }.sortedByDescending { it.createdAtMillis }
        val page = all.drop(startOf(all, after, offset) { it.id }).take(limit)
        return AniEpisodeCommentsResponse(page, nextCursor = page.lastOrNull()?.id?.takeIf { all.last().id != it })
    }

    /**
     * Pinned first, then newest first; `read` is `null` for a guest.
     */
    @Synchronized
    fun announcements(user: StubUser?, after: String?, limit: Int): AniAnnouncementPage {
        val all = seed.announcements.sortedWith(
            compareByDescending<AniAnnouncement> { it.pinned }.thenByDescending { it.publishedAtMillis },
        )
        val page = all.drop(startOf(all, after, 0) { it.id }).take(limit)
        return AniAnnouncementPage(
            page.map { it.copy(read = user?.let { u -> it.id in u.readAnnouncements }) },
            nextCursor = page.lastOrNull()?.id?.takeIf { all.last().id != it },
        )
    }

    @Synchronized
    fun notifications(user: StubUser, category: String?, excludeTypes: List<String>, after: String?, limit: Int): AniNotificationPage {
        val all = seed.notifications
            .filter { (category == null || it.category == category) && it.type !in excludeTypes }
            .sortedByDescending { it.createdAtMillis }
        val page = all.drop(startOf(all, after, 0) { it.id }).take(limit)
        return AniNotificationPage(
            page.map { it.copy(read = it.id in user.readNotifications) },
            nextCursor = page.lastOrNull()?.id?.takeIf { all.last().id != it },
        )
    }

    private fun <T> startOf(all: List<T>, after: String?, offset: Int, id: (T) -> String): Int {
        if (after == null) return offset
        val index = all.indexOfFirst { id(it) == after }
        if (index < 0) throw StubHttpError(HttpStatusCode.BadRequest, "Unknown cursor")
        return index + 1
    }

    /**
     * The episodes airing from three days before [today] to three days after, by date in [zone].
     */
    fun airingSchedule(today: LocalDate, zone: ZoneId): AniLatestAiringSchedule {
        val dates = (-3L..3L).map { today.plusDays(it) }
        val start = dates.first().atStartOfDay(zone).toInstant()
        val end = dates.last().plusDays(1).atStartOfDay(zone).toInstant()
        val episodes = seed.airing.flatMap { show ->
            val first = OffsetDateTime.parse(show.firstAiring).toInstant()
            generateSequence(0L) { it + 1 }
                .map { k -> k to first.plus(WEEK.multipliedBy(k)) }
                .dropWhile { (_, time) -> time < start }
                .takeWhile { (_, time) -> time < end }
                .map { (k, time) -> show.episode(k, time, zone) }
                .toList()
        }
        return AniLatestAiringSchedule(
            dates.map { date ->
                AniAiringScheduleForDate(
                    date.toString(),
                    episodes.filter { OffsetDateTime.parse(it.airingTime).toLocalDate() == date }.sortedBy { it.airingTime },
                )
            },
        )
    }

    private fun SeedAiring.episode(k: Long, time: Instant, zone: ZoneId) = AniScheduledAnimeEpisode(
        subject = subject,
        episode = AniScheduledAnimeEpisodeInfo(id = firstEpisodeId + k, sort = (k + 1).toString()),
        airingTime = time.atZone(zone).toOffsetDateTime().toString(),
    )

    /**
     * Joins the room named [roomName], creating it with [password] (this user as host) if there is none.
     * A refusal is answered with the reason's name (e.g. `WRONG_PASSWORD`) as the body.
     */
    @Synchronized
    fun joinRoom(user: StubUser, roomName: String, password: String): AniWatchTogetherJoinResponse {
        if (roomName.isBlank() || roomName.length > MAX_ROOM_NAME) throw StubHttpError(HttpStatusCode.BadRequest, "INVALID_NAME")
        if (password.length > MAX_ROOM_PASSWORD) throw StubHttpError(HttpStatusCode.BadRequest, "INVALID_PASSWORD")
        val existing = rooms[roomName]
        if (existing != null && existing.closed) throw StubHttpError(HttpStatusCode.Gone, "ROOM_CLOSED")
        if (existing != null && existing.password != password) throw StubHttpError(HttpStatusCode.Forbidden, "WRONG_PASSWORD")
        if (existing != null && user.id !in existing.members && existing.members.size >= MAX_ROOM_MEMBERS) {
            throw StubHttpError(HttpStatusCode.Conflict, "ROOM_FULL")
        }
        val room = existing ?: Room(UUID.randomUUID().toString(), roomName, password, user.id).also { rooms[roomName] = it }
        val member = Member(user, UUID.randomUUID().toString()).also { it.lastSeenAt = System.currentTimeMillis() }
        room.members[user.id] = member
        room.version++
        return AniWatchTogetherJoinResponse(
            roomId = room.id, created = existing == null, isHost = user.id == room.hostUserId,
            sessionNonce = member.sessionNonce, serverTime = System.currentTimeMillis(), snapshot = room.snapshot(),
        )
    }

    /**
     * Takes [user] out of the room; the room closes when its host leaves.
     */
    @Synchronized
    fun leaveRoom(user: StubUser, roomId: String, sessionNonce: String) {
        val room = roomById(roomId)
        room.memberOf(user, sessionNonce)
        room.members.remove(user.id)
        if (user.id == room.hostUserId) room.closed = true
        room.version++
    }

    /**
     * Records [user]'s playback state; the room's snapshot is sent when [knownVersion] is behind.
     */
    @Synchronized
    fun reportState(
        user: StubUser, roomId: String, sessionNonce: String, state: AniWatchTogetherMemberState, following: Boolean,
        knownVersion: Long?,
    ): AniWatchTogetherReportResponse {
        val room = roomById(roomId)
        val member = room.memberOf(user, sessionNonce)
        if (member.state != state || member.following != following) room.version++
        member.state = state
        member.following = following
        member.lastSeenAt = System.currentTimeMillis()
        return AniWatchTogetherReportResponse(
            serverTime = System.currentTimeMillis(),
            membership = AniWatchTogetherMembership(active = true, isHost = user.id == room.hostUserId),
            snapshot = room.snapshot().takeIf { knownVersion == null || knownVersion < room.version },
            version = room.version,
        )
    }

    private fun roomById(roomId: String): Room =
        rooms.values.find { it.id == roomId && !it.closed } ?: throw StubHttpError(HttpStatusCode.NotFound, "ROOM_CLOSED")

    private fun Room.memberOf(user: StubUser, sessionNonce: String): Member =
        members[user.id]?.takeIf { it.sessionNonce == sessionNonce } ?: throw StubHttpError(HttpStatusCode.Forbidden, "Not in the room")

    private fun Room.snapshot() = AniWatchTogetherRoomSnapshot(
        id, name, version, AniWatchTogetherRoomStatus.OPEN,
        hostUserId, System.currentTimeMillis(),
        members.values.map {
            AniWatchTogetherMember(
                userId = it.user.id, nickname = it.user.nickname, isHost = it.user.id == hostUserId,
                following = it.following, state = it.state, lastSeenAt = it.lastSeenAt,
            )
        },
    )

    private companion object {
        const val OTP_TTL_MILLIS = 10 * 60_000L
        val WEEK: Duration = Duration.ofDays(7)
        const val MAX_ROOM_MEMBERS = 8
        const val MAX_ROOM_NAME = 32
        const val MAX_ROOM_PASSWORD = 32
    }
}
