package me.him188.ani.app.ui.external.placeholder

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * While [visible], covers the element with a plain block of [shape], standing for content still loading.
 */
fun Modifier.placeholder(visible: Boolean, shape: Shape = RoundedCornerShape(4.dp)): Modifier = composed {
    if (!visible) return@composed this
    val color = MaterialTheme.colorScheme.surfaceVariant
    clip(shape).drawWithContent { drawRect(color) }
}
