/*
 * Registers the feature-flag service and a manager that Koin builds as soon as it starts. The
 * manager keeps its snapshot in a DataStore file in dataDir and takes its other dependencies from
 * Koin. It also follows the logged-in user's id through UserRepository.
 */
package me.him188.ani.app.domain.featureflag

import androidx.datastore.core.DataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.map
import me.him188.ani.app.data.network.AniFeatureFlagService
import me.him188.ani.app.data.network.FeatureFlagsAniApi
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.domain.session.aniApi
import me.him188.ani.utils.coroutines.IO_
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The [FeatureFlagManager], started with the app: its flags are saved in [dataDir] and refreshed from the app's
 * server whenever the logged-in user changes.
 */
fun featureFlagModule(dataDir: File): Module = module {
    single { AniFeatureFlagService(aniApi(::FeatureFlagsAniApi)) }
    // createdAtStart builds this, and calls start(), during startKoin. Its dependencies must
    // therefore be registered in the same Koin.
    single(createdAtStart = true) {
        // With a SupervisorJob, one failed child leaves the scope and the store running. Nothing
        // here cancels the scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO_)
        // When the file does not exist, DataStore uses FileSerializer's default, an empty
        // snapshot.
        val store = DataStoreFactory.create(FeatureFlagSnapshot.FileSerializer, scope = scope) {
            File(dataDir, "feature-flags.json")
        }
        // The id is null while logged out.
        FeatureFlagManager(store, get(), get(), get<UserRepository>().selfInfoFlow.map { it?.id }, scope)
            .also { it.start() }
    }
}
