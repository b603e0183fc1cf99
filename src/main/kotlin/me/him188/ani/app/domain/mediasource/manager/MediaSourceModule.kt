package me.him188.ani.app.domain.mediasource.manager

import java.nio.file.Path
import me.him188.ani.app.data.repository.media.SelectorMediaSourceEpisodeCacheRepository
import me.him188.ani.app.data.repository.user.SettingsRepository
import me.him188.ani.app.domain.mediasource.jsonapi.JsonApiMediaSource
import me.him188.ani.app.platform.WebSearchCacheTtlFlow
import me.him188.ani.utils.ktor.ScopedHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The media sources: the episode-list cache and the [MediaSourceManager] with the offered source
 * types, both keeping their files in [dataFolder]. Web sources get HTTP clients of their own.
 */
fun mediaSourceModule(dataFolder: Path): Module = module {
    single {
        SelectorMediaSourceEpisodeCacheRepository(
            dataFolder.resolve("cache").resolve("web-search-episodes.json"),
            WebSearchCacheTtlFlow(get<SettingsRepository>().mediaSelectorSettings.flow),
        )
    }
    single {
        MediaSourceManager(
            dataFolder,
            factories = listOf(JsonApiMediaSource.Factory(get())),
            client = ScopedHttpClient(),
        )
    }
}
