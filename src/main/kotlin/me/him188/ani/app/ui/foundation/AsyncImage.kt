/*
 * Loads an image from a URL on the IO dispatcher and draws it once decoded. It keeps no cache, so
 * each new composition loads again.
 */
package me.him188.ani.app.ui.foundation

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.skia.Image as SkiaImage

/**
 * The image at the URL [model], drawn once it has loaded; nothing while loading or when it fails.
 */
@Composable
fun AsyncImage(
    model: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The load restarts when `model` changes. The remembered value is not reset, so the previous
    // image stays until the new result replaces it.
    val image by produceState<ImageBitmap?>(null, model) {
        value = withContext(Dispatchers.IO) {
            // A bad URI, a network error or an undecodable image all become null.
            runCatching { SkiaImage.makeFromEncoded(URI(model).toURL().readBytes()).toComposeImageBitmap() }.getOrNull()
        }
    }
    // While the value is null nothing is drawn and no space is taken.
    image?.let { Image(it, contentDescription, modifier, contentScale = contentScale) }
}
