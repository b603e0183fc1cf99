package me.him188.ani.app.domain.player.extension

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.episode.EpisodeSession
import me.him188.ani.app.domain.player.analytics.PlayFlowRecorder
import org.koin.core.Koin

/** What every extension of one player gets: the play flow it records into. */
class PlayerExtensionContext(val playFlow: PlayFlowRecorder)

/** Runs an extension's work for one episode; the work ends when the episode's session ends. */
fun interface ExtensionBackgroundTaskScope {
    fun launch(name: String, block: suspend CoroutineScope.() -> Unit): Job
}

/** A piece of behaviour added to the player; [onStart] is called for each episode session. */
abstract class PlayerExtension(val name: String) {
    open fun onStart(episodeSession: EpisodeSession, backgroundTaskScope: ExtensionBackgroundTaskScope) {}
}

fun interface EpisodePlayerExtensionFactory<T : PlayerExtension> {
    fun create(context: PlayerExtensionContext, koin: Koin): T
}

/** Creates the extensions of one player from [factories] and starts them on each episode session. */
class PlayerExtensionManager(
    factories: List<EpisodePlayerExtensionFactory<*>>,
    context: PlayerExtensionContext,
    koin: Koin,
    private val scope: CoroutineScope,
) {
    val extensions: List<PlayerExtension> = factories.map { it.create(context, koin) }
    private var episodeScope: CoroutineScope? = null

    /** Ends the work of the previous episode session and starts every extension on [session]. */
    fun startEpisode(session: EpisodeSession) {
        episodeScope?.cancel()
        val child = CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))
        episodeScope = child
        val tasks = ExtensionBackgroundTaskScope { name, block -> child.launch(CoroutineName(name), block = block) }
        for (extension in extensions) extension.onStart(session, tasks)
    }
}
