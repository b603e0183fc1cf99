/*
 * Holds fixed composable lambdas for the episode page: a Chinese "details" tab label, a full-width
 * placeholder box, a dummy danmaku editor and several empty slots. Because they are object fields,
 * each lambda is created once and shared by every caller.
 */
package me.him188.ani.app.ui.subject.episode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.him188.ani.app.ui.danmaku.DummyDanmakuEditor

internal object ComposableSingletonsEpisodePage {
    /**
     * Empty lambdas draw nothing, filling slots that require content but should show none.
     */
    val lambda1: @Composable () -> Unit = @Composable {}

    val detailsTabText: @Composable () -> Unit = @Composable {
        Text("详情")
    }

    val lambda3: @Composable () -> Unit = @Composable {}

    val lambda4: @Composable () -> Unit = @Composable {}

    val lambda5: @Composable () -> Unit = @Composable {}

    val placeholderBox: @Composable () -> Unit = @Composable {
        // Reserves 200dp of vertical space while drawing no content.
        Box(modifier = Modifier.fillMaxWidth().height(200.dp))
    }

    val lambda7: @Composable () -> Unit = @Composable {}

    val lambda8: @Composable () -> Unit = @Composable {}

    val danmakuEditor: @Composable () -> Unit = @Composable {
        // The editor receives a lambda that does nothing.
        DummyDanmakuEditor({})
    }
}
