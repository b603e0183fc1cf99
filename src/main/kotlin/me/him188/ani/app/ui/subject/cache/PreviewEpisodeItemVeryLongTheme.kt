/*
 * Renders one episode cache item preview for a chosen dark mode, nested inside the theme, then
 * motion locals, then the settings tab. Its status slot holds a progress bar whose fake state
 * pairs Caching status with zero progress.
 */
package me.him188.ani.app.ui.subject.cache

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import me.him188.ani.app.data.models.preference.DarkMode
import me.him188.ani.app.domain.media.cache.EpisodeCacheStatus
import me.him188.ani.app.ui.foundation.animation.ProvideAniMotionCompositionLocals
import me.him188.ani.app.ui.foundation.theme.AniTheme
import me.him188.ani.app.ui.settings.SettingsTab

@Composable
fun PreviewEpisodeItemVeryLongTheme(darkMode: DarkMode) {
    // darkMode goes straight to the theme, with no other setting added here.
    AniTheme(darkMode) {
        ProvideAniMotionCompositionLocals {
            SettingsTab {
                // Apart from the explicit 0f progress, the nesting and arguments match
                // PreviewEpisodeItemTheme line for line.
                PreviewEpisodeCacheItem(
                    cacheStatus = {
                        Row {
                            // Progress is fixed at 0f, so the bar draws empty even though the
                            // status is Caching.
                            EpisodeCacheProgressBar(
                                progress = { FakeMediaCacheProgressState(progress = 0f, status = EpisodeCacheStatus.Caching) },
                                rowScope = this,
                                showProgressText = false,
                                showSpeed = false,
                            )
                        }
                    },
                )
            }
        }
    }
}
