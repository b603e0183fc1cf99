package me.him188.ani.app.data.repository.subject

import java.io.File
import me.him188.ani.app.data.repository.playback.PlaybackHistoryRepository
import me.him188.ani.app.domain.session.aniApi
import me.him188.ani.client.apis.EpisodesAniApi
import me.him188.ani.client.apis.PersonsAniApi
import me.him188.ani.client.apis.SubjectsAniApi
import org.koin.core.module.Module
import org.koin.dsl.module

/** The subject and person pages' repository and the playback history saved in [dataDir]. */
fun subjectModule(dataDir: File): Module = module {
    single { SubjectDetailsRepository(aniApi(::SubjectsAniApi), aniApi(::PersonsAniApi), aniApi(::EpisodesAniApi)) }
    single { PlaybackHistoryRepository(dataDir) }
}
