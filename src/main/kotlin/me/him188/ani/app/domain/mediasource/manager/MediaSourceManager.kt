package me.him188.ani.app.domain.mediasource.manager

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import me.him188.ani.datasources.api.Media
import me.him188.ani.datasources.api.matcher.ApiVideoResolver
import me.him188.ani.datasources.api.matcher.WebVideo
import me.him188.ani.datasources.api.source.FactoryId
import me.him188.ani.datasources.api.source.MediaFetchRequest
import me.him188.ani.datasources.api.source.MediaMatch
import me.him188.ani.datasources.api.source.MediaSource
import me.him188.ani.datasources.api.source.MediaSourceConfig
import me.him188.ani.datasources.api.source.MediaSourceFactory
import me.him188.ani.utils.coroutines.IO_
import me.him188.ani.utils.ktor.ScopedHttpClient
import org.slf4j.LoggerFactory

/** A saved source instance: which [factoryId] makes it, from which [config], and whether fetches use it. */
@Serializable
data class MediaSourceSave(
    val instanceId: String,
    val factoryId: FactoryId,
    val isEnabled: Boolean = true,
    val config: MediaSourceConfig,
)

/** A saved instance with the [source] its factory created from it. */
class MediaSourceInstance(
    val save: MediaSourceSave,
    val source: MediaSource,
) {
    val instanceId: String get() = save.instanceId
}

/**
 * Offers the source types ([factories]) and keeps the user's source instances, saved in the data
 * folder, each created by its factory. Fetches go to every enabled instance; play-time resolving
 * goes to the instance that found the media.
 */
class MediaSourceManager(
    dataFolder: Path,
    val factories: List<MediaSourceFactory>,
    private val client: ScopedHttpClient,
) {
    private val file: Path = dataFolder.resolve("media-sources.json")
    private val lock = Mutex()

    /** Every save, also those whose factory is unknown here, so re-saving keeps them. */
    private var saves: List<MediaSourceSave> = load()
    private val _instances = MutableStateFlow(saves.mapNotNull { create(it) })

    val instances: StateFlow<List<MediaSourceInstance>> = _instances.asStateFlow()

    fun getSource(instanceId: String): MediaSource? = instances.value.firstOrNull { it.instanceId == instanceId }?.source

    /**
     * Saves a new instance of the type [factoryId] and creates its source.
     * @throws IllegalArgumentException for an unknown type
     * @throws IllegalStateException when the type allows one instance and it exists
     */
    suspend fun addInstance(factoryId: FactoryId, config: MediaSourceConfig): MediaSourceInstance = lock.withLock {
        val factory = requireNotNull(factories.firstOrNull { it.factoryId == factoryId }) { "Unknown media source type $factoryId" }
        check(factory.allowMultipleInstances || saves.none { it.factoryId == factoryId }) {
            "Media source type $factoryId allows one instance only"
        }
        val save = MediaSourceSave(UUID.randomUUID().toString(), factoryId, config = config)
        val instance = MediaSourceInstance(save, factory.create(save.instanceId, config, client))
        saves = saves + save
        withContext(Dispatchers.IO_) { store(saves) }
        _instances.value = _instances.value + instance
        instance
    }

    /**
     * Saves [config] as the new config of the instance [instanceId] and creates its source anew.
     * @throws IllegalArgumentException when there is no such instance
     */
    suspend fun updateConfig(instanceId: String, config: MediaSourceConfig): MediaSourceInstance = lock.withLock {
        val old = requireNotNull(saves.firstOrNull { it.instanceId == instanceId }) { "No media source '$instanceId'" }
        val save = old.copy(config = config)
        val instance = requireNotNull(create(save)) { "No factory ${save.factoryId} for media source '$instanceId'" }
        saves = saves.map { if (it.instanceId == instanceId) save else it }
        withContext(Dispatchers.IO_) { store(saves) }
        _instances.value = _instances.value.map { if (it.instanceId == instanceId) instance else it }
        instance
    }

    /** The media every enabled instance finds; an instance that fails is logged and left out. */
    fun fetch(request: MediaFetchRequest): Flow<MediaMatch> = channelFlow {
        for (instance in instances.value.filter { it.save.isEnabled }) {
            launch {
                try {
                    instance.source.fetch(request).results.collect { send(it) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    logger.warn("Media source '${instance.instanceId}' failed to fetch", e)
                }
            }
        }
    }

    /** The playable video of [media], by the instance that found it; null when that can't resolve it. */
    suspend fun resolveApiVideo(media: Media): WebVideo? =
        (getSource(media.mediaSourceId) as? ApiVideoResolver)?.resolveApiVideo(media)

    private fun create(save: MediaSourceSave): MediaSourceInstance? {
        val factory = factories.firstOrNull { it.factoryId == save.factoryId } ?: run {
            logger.warn("No factory ${save.factoryId} for saved media source '${save.instanceId}', left out")
            return null
        }
        return MediaSourceInstance(save, factory.create(save.instanceId, save.config, client))
    }

    private fun load(): List<MediaSourceSave> = try {
        if (Files.exists(file)) json.decodeFromString(serializer, Files.readString(file)) else emptyList()
    } catch (e: Exception) {
        logger.warn("Cannot read saved media sources $file", e)
        emptyList()
    }

    private fun store(list: List<MediaSourceSave>) {
        file.parent?.let { Files.createDirectories(it) }
        val temp = file.resolveSibling("${file.fileName}.tmp")
        Files.writeString(temp, json.encodeToString(serializer, list))
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
        val serializer = ListSerializer(MediaSourceSave.serializer())
        val logger = LoggerFactory.getLogger(MediaSourceManager::class.java)
    }
}
