/*
 * Holds the three exploration sections as StateFlows and fills them from ExplorationRepository in
 * background coroutines. Every reload restarts all three loads. A reload runs on the first
 * login-validity value the session flow emits, on every later change of that value, and whenever
 * the page calls reload. Each section moves from loading to either items or an error, and the
 * loads map keeps one job per section.
 */
package me.him188.ani.app.ui.exploration

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.him188.ani.app.domain.exploration.ExplorationRepository
import me.him188.ani.app.domain.foundation.LoadError
import me.him188.ani.app.domain.session.SessionState
import me.him188.ani.app.domain.session.SessionStateProvider
import me.him188.ani.app.domain.usecase.getGlobalKoin
import me.him188.ani.app.ui.foundation.AbstractViewModel
import me.him188.ani.client.models.AniSubjectSummary
import org.koin.core.Koin

/**
 * One row of the exploration page: its subjects once loaded, or why loading failed.
 */
data class ExplorationSection(
    val items: List<AniSubjectSummary> = emptyList(),
    val loading: Boolean = true,
    val error: LoadError? = null,
)

/**
 * Backs the exploration page: trending, continue watching and recommendations, loaded again when
 * the user logs in or out and on [reload].
 */
class ExplorationPageViewModel(koin: Koin = getGlobalKoin()) : AbstractViewModel() {
    private val repository: ExplorationRepository by koin.inject()
    private val sessionStateProvider: SessionStateProvider by koin.inject()

    private val trendingFlow = MutableStateFlow(ExplorationSection())
    val trending: StateFlow<ExplorationSection> = trendingFlow.asStateFlow()
    private val continueWatchingFlow = MutableStateFlow(ExplorationSection())
    val continueWatching: StateFlow<ExplorationSection> = continueWatchingFlow.asStateFlow()
    private val recommendationsFlow = MutableStateFlow(ExplorationSection())
    val recommendations: StateFlow<ExplorationSection> = recommendationsFlow.asStateFlow()

    /** Each section's running load: a newer one cancels it, so that an older answer never overwrites a newer. */
    private val loads = HashMap<MutableStateFlow<ExplorationSection>, Job>()

    init {
        backgroundScope.launch {
            // Mapping to a Boolean and dropping repeats means a session update that stays valid
            // triggers no reload. Only a switch between valid and not valid does.
            sessionStateProvider.stateFlow.map { it is SessionState.Valid }.distinctUntilChanged().collect { reload() }
        }
    }

    fun reload() {
        load(trendingFlow) { repository.trending() }
        load(continueWatchingFlow) { repository.continueWatching() }
        load(recommendationsFlow) { repository.recommendations() }
    }

    /**
     * synchronized makes cancelling a section's old job and storing its new one a single step,
     * even when reload runs from both the session collector and the UI. loading is set and the old
     * error cleared before the new job starts, while the old items stay visible.
     */
    private fun load(target: MutableStateFlow<ExplorationSection>, fetch: suspend () -> List<AniSubjectSummary>) = synchronized(loads) {
        target.value = target.value.copy(loading = true, error = null)
        loads[target]?.cancel()
        loads[target] = backgroundScope.launch {
            target.value = try {
                ExplorationSection(fetch(), loading = false)
            } catch (e: Exception) {
                // catch (Exception) also catches CancellationException, so it is rethrown here.
                // Otherwise a cancelled load would replace the section with an error.
                if (e is kotlinx.coroutines.CancellationException) throw e
                logger.warn("Exploration section failed to load", e)
                ExplorationSection(loading = false, error = LoadError.fromException(e))
            }
        }
    }
}
