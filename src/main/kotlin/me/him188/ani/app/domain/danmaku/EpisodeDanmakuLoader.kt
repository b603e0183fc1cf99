package me.him188.ani.app.domain.danmaku

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.hostWithPort
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import me.him188.ani.danmaku.api.provider.DanmakuProviderId

/** The danmaku server: the `ani.danmaku.server` / `ANI_DANMAKU_SERVER` setting, null when unset. */
fun danmakuServerSetting(): String? =
    (System.getProperty("ani.danmaku.server") ?: System.getenv("ANI_DANMAKU_SERVER"))?.takeIf { it.isNotBlank() }

/** An episode's danmaku found on a provider. */
@Serializable
data class DanmakuMatch(val id: String, val subjectName: String, val episodeName: String, val count: Int)

/** One danmaku: its text, shown at [time] seconds into the episode. */
@Serializable
data class Danmaku(val time: Double, val text: String, val sender: String = "")

@Serializable
private class DanmakuPost(val time: Double, val text: String)

/**
 * The danmaku of one episode (found by [subjectName] and the episode's number [episode]) from the providers
 * there are: the danmaku server at [serverUrl] when it is set.
 */
class EpisodeDanmakuLoader(
    private val serverUrl: String?,
    private val subjectName: String,
    private val episode: String,
) : AutoCloseable {
    private val client = HttpClient(CIO) {
        expectSuccess = true
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    }

    /** The danmaku server, known by its host and port. */
    private val serverProviderId = serverUrl?.let { DanmakuProviderId(Url(it).hostWithPort) }

    /** The providers to match on, in order. */
    val providerIds: List<DanmakuProviderId> = listOfNotNull(serverProviderId)

    /** The fetcher of the provider [id], null for an unknown provider. */
    fun getInteractiveDanmakuFetcherOrNull(id: DanmakuProviderId?): InteractiveDanmakuFetcher? =
        if (id != null && id == serverProviderId) InteractiveDanmakuFetcher(id, serverUrl!!.trimEnd('/'), client, subjectName, episode)
        else null

    override fun close() = client.close()
}

/** Starts matches of one episode on one provider. */
class InteractiveDanmakuFetcher internal constructor(
    val providerId: DanmakuProviderId,
    private val serverUrl: String,
    private val client: HttpClient,
    private val subjectName: String,
    private val episode: String,
) {
    fun startInteractiveMatch(): InteractiveDanmakuMatch =
        InteractiveDanmakuMatch(providerId, serverUrl, client, subjectName, episode)
}

/** A match of an episode on a provider: [match] searches it, then its danmaku are listed and sent. */
class InteractiveDanmakuMatch internal constructor(
    val providerId: DanmakuProviderId,
    private val serverUrl: String,
    private val client: HttpClient,
    val subjectName: String,
    val episode: String,
) {
    /** The best of the provider's matches, null when it has none. */
    suspend fun match(): DanmakuMatch? = client.get("$serverUrl/danmaku/search") {
        parameter("subject", subjectName)
        parameter("episode", episode)
    }.body<List<DanmakuMatch>>().firstOrNull()

    suspend fun danmaku(match: DanmakuMatch): List<Danmaku> = client.get("$serverUrl/danmaku/matches/${match.id}/danmaku").body()

    /** Sends [text] at [time] to [match]'s danmaku; the danmaku as the provider keeps it. */
    suspend fun send(match: DanmakuMatch, text: String, time: Double): Danmaku =
        client.post("$serverUrl/danmaku/matches/${match.id}/danmaku") {
            contentType(ContentType.Application.Json)
            setBody(DanmakuPost(time, text))
        }.body()
}
