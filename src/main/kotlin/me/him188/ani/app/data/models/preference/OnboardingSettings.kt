package me.him188.ani.app.data.models.preference

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingSettings(
    /** The first-start guide was finished; until then it shows at each start. */
    val completed: Boolean = false,
)

@Serializable
enum class DarkMode { AUTO, LIGHT, DARK }

@Serializable
data class ThemeSettings(
    val darkMode: DarkMode = DarkMode.AUTO,
)
