/*
 * Turns each settings value it receives into a view kind and forwards it to the wrapped downstream
 * collector, so it acts as a mapping stage on a settings flow.
 */
package me.him188.ani.app.ui.subject.episode

import kotlinx.coroutines.flow.FlowCollector

import me.him188.ani.app.data.models.preference.MediaSelectorSettings
import me.him188.ani.app.ui.mediafetch.ViewKind
import me.him188.ani.datasources.api.source.MediaSourceKind

/**
 * Maps [MediaSelectorSettings.preferKind] of each emitted settings value to a [ViewKind].
 */
class InitialMediaSelectorViewKindCollector(
	private val downstream: FlowCollector<ViewKind>
) : FlowCollector<MediaSelectorSettings> {
	override suspend fun emit(value: MediaSelectorSettings) {
			return downstream.emit(
				value
					.preferKind
					.run {
						when (this) {
							MediaSourceKind.WEB -> ViewKind.WEB

							MediaSourceKind.BitTorrent -> ViewKind.BT

							// Local cache and an unset preference both fall back to WEB, so only
							// BitTorrent yields BT.
							MediaSourceKind.LocalCache,
							null,
							    -> ViewKind.WEB
						}
					},
			)
	}

}
