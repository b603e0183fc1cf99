/*
 * Checks MediaSelector's automatic choice against a flow of matches. The selector first picks the
 * only match, a fuzzy one, and switches once an exact match appears. After the user picks a match
 * by hand, it keeps that pick even when another exact match arrives. It runs on the test's
 * dispatcher under a Job of its own, which is cancelled at the end so that runBlocking can return.
 */
package me.him188.ani.app.domain.media.selector

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import me.him188.ani.datasources.api.DefaultMedia
import me.him188.ani.datasources.api.MediaProperties
import me.him188.ani.datasources.api.source.MatchKind
import me.him188.ani.datasources.api.source.MediaMatch
import me.him188.ani.datasources.api.source.MediaSourceKind
import me.him188.ani.datasources.api.source.MediaSourceLocation
import me.him188.ani.datasources.api.topic.FileSize
import me.him188.ani.datasources.api.topic.ResourceLocation

class MediaSelectorTest {
    /**
     * Builds a web media whose id, source id and title are all id, with unknown size and no
     * episode range.
     */
    private fun media(id: String) = DefaultMedia(
        id, id, "https://example.com/$id", ResourceLocation.WebVideo("https://example.com/v/$id"), id, 0,
        MediaProperties(null, null, emptyList(), "1080P", "", FileSize.unspecified, null),
        null, MediaSourceLocation.Online, MediaSourceKind.WEB,
    )

    @Test
    fun `an exact match arriving after a fuzzy one replaces the automatic choice, a manual choice stays`() = runBlocking {
        val web = MediaMatch(media("web"), MatchKind.FUZZY)
        val cache = MediaMatch(media("cache"), MatchKind.EXACT)
        val found = MutableStateFlow(listOf(web))
        val job = Job()
        val selector = MediaSelector(found, CoroutineScope(coroutineContext + job))
        selector.selected.first { it == web.media }
        found.value = listOf(cache, web)
        withTimeout(5.seconds) { selector.selected.first { it == cache.media } }

        selector.select(web.media)
        found.value = listOf(cache, web, MediaMatch(media("other"), MatchKind.EXACT))
        // Yields ten times so the selector can react to the new list before its value is checked.
        repeat(10) { yield() }
        assertEquals(web.media, selector.selected.value)
        job.cancel()
    }
}
