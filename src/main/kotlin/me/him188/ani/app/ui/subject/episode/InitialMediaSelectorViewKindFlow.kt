/*
 * Exposes a settings flow as a cold flow of view kinds: each collect re-collects the source
 * through a new InitialMediaSelectorViewKindCollector wrapping the caller's collector.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.preference.MediaSelectorSettings
import me.him188.ani.app.ui.mediafetch.ViewKind

class InitialMediaSelectorViewKindFlow(
	private val flow: Flow<MediaSelectorSettings>
) : Flow<ViewKind> {
	override suspend fun collect(collector: FlowCollector<ViewKind>) {
		flow.collect(InitialMediaSelectorViewKindCollector(collector))
	}

}
