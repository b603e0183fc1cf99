/*
 * Holds each settings group in memory, in a state flow seeded from its JSON file under settings/
 * in the data folder, and writes the whole group back on every update. SettingsRepository only
 * creates one Settings per file, each with its own default value. Updates to a group run one at a
 * time under that group's mutex. Collectors of a group's flow see a new value only after it has
 * been written to disk.
 */
package me.him188.ani.app.data.repository.user

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import me.him188.ani.app.data.models.preference.AnitorrentConfig
import me.him188.ani.app.data.models.preference.MediaSelectorSettings
import me.him188.ani.app.data.models.preference.PikPakConfig
import me.him188.ani.app.data.models.preference.ProxySettings
import me.him188.ani.app.data.models.preference.OnboardingSettings
import me.him188.ani.app.data.models.preference.ThemeSettings
import me.him188.ani.app.data.models.preference.MediaPreference
import me.him188.ani.app.data.models.preference.UpdateSettings
import me.him188.ani.utils.coroutines.IO_

/**
 * The user's settings, each group saved as a JSON file in the data folder.
 */
class SettingsRepository(dataDir: File) {
    /**
     * Each Settings reads its file while the repository is being built, so construction reads all
     * nine files on the calling thread.
     */
    val updateSettings: Settings<UpdateSettings> =
        Settings(File(dataDir, "settings/update.json"), UpdateSettings.serializer(), UpdateSettings())
    val anitorrentConfig: Settings<AnitorrentConfig> =
        Settings(File(dataDir, "settings/anitorrent.json"), AnitorrentConfig.serializer(), AnitorrentConfig())
    val mediaSelectorSettings: Settings<MediaSelectorSettings> =
        Settings(File(dataDir, "settings/media-selector.json"), MediaSelectorSettings.serializer(), MediaSelectorSettings())
    val pikPakConfig: Settings<PikPakConfig> =
        Settings(File(dataDir, "settings/pikpak.json"), PikPakConfig.serializer(), PikPakConfig())
    val proxySettings: Settings<ProxySettings> =
        Settings(File(dataDir, "settings/proxy.json"), ProxySettings.serializer(), ProxySettings())
    val onboardingSettings: Settings<OnboardingSettings> =
        Settings(File(dataDir, "settings/onboarding.json"), OnboardingSettings.serializer(), OnboardingSettings())
    val themeSettings: Settings<ThemeSettings> =
        Settings(File(dataDir, "settings/theme.json"), ThemeSettings.serializer(), ThemeSettings())
    val mediaPreference: Settings<MediaPreference> =
        Settings(File(dataDir, "settings/media-preference.json"), MediaPreference.serializer(), MediaPreference.empty)
    /** The regular expressions whose matching danmaku are hidden. */
    val danmakuRegexFilters: Settings<List<String>> =
        Settings(File(dataDir, "settings/danmaku-regex-filters.json"), ListSerializer(String.serializer()), emptyList())
}

/**
 * A settings group kept in [file]; a missing or unreadable file gives [default].
 */
class Settings<T>(
    private val file: File,
    private val serializer: KSerializer<T>,
    default: T,
) {
    /**
     * runCatching turns any failure into the default: a missing file, unreadable text or JSON that
     * does not decode. The default is not written to disk until the first update.
     */
    private val state = MutableStateFlow(
        runCatching { json.decodeFromString(serializer, file.readText()) }.getOrDefault(default),
    )
    /**
     * Lets only one read-modify-write run at a time, so two concurrent updates cannot drop each
     * other's change.
     */
    private val lock = Mutex()

    /**
     * As a StateFlow, it gives new collectors the current value first, then only values that
     * differ from the previous one.
     */
    val flow: Flow<T> get() = state

    /**
     * block gets the current value as its receiver and must return the new value.
     */
    suspend fun update(block: T.() -> T) {
        lock.withLock {
            // block runs while the lock is held. A block that calls update on the same Settings
            // would wait forever, because Mutex is not reentrant.
            val value = state.value.block()
            // The state changes with the write, so that a caller cancelled meanwhile leaves the two alike.
            withContext(Dispatchers.IO_) {
                // Creates settings/ on the first write. The result of mkdirs is ignored.
                file.parentFile?.mkdirs()
                // Replaces the whole file. If the write throws, the state keeps its old value, the
                // exception leaves update, and the lock is released.
                file.writeText(json.encodeToString(serializer, value))
                state.value = value
            }
        }
    }

    /**
     * Shared by every Settings instance.
     */
    private companion object {
        /**
         * ignoreUnknownKeys lets files with keys the class no longer has still load.
         * encodeDefaults writes every field, including those at their default.
         */
        private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    }
}
