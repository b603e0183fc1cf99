/*
 * Checks that generated Compose resources resolve at run time: strings through both the `Lang` and
 * the `lang` accessors, positional format arguments, and the window icon drawable decoding into a
 * bitmap.
 */
package me.him188.ani.app.ui.lang

import kotlinx.coroutines.runBlocking
import me.him188.ani.desktop.generated.resources.Res
import me.him188.ani.desktop.generated.resources.a_round
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import kotlin.test.Test
import kotlin.test.assertEquals

class ResourcesTest {
    @Test
    fun `strings resolve through Lang and lang`() = runBlocking {
        assertEquals("设置", getString(Lang.settings))
        assertEquals("缓存详情", getString(lang.cache_details_title))
    }

    @Test
    fun `arguments fill the placeholders in order`() = runBlocking {
        // The 12 fills the first placeholder and the 3 fills the second, in that order.
        assertEquals("条目 12 · 3 个事件", getString(Lang.play_flow_debug_session_summary, 12, 3))
    }

    @Test
    fun `window icon loads as an image`() = runBlocking {
        val bytes = getDrawableResourceBytes(getSystemResourceEnvironment(), Res.drawable.a_round)
        // The width of 64 shows that the bytes actually decoded into an image, not merely that the
        // resource exists.
        assertEquals(64, bytes.decodeToImageBitmap().width)
    }
}
