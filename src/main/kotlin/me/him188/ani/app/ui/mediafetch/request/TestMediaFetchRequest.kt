package me.him188.ani.app.ui.mediafetch.request

import me.him188.ani.datasources.api.EpisodeSort
import me.him188.ani.datasources.api.source.MediaFetchRequest

/** A fetch request for previews of the media selector. */
val testMediaFetchRequest = MediaFetchRequest("1", listOf("示例"), EpisodeSort(1), episodeName = "第 1 话")
