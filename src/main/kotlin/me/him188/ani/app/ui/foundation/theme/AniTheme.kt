package me.him188.ani.app.ui.foundation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import me.him188.ani.app.data.models.preference.DarkMode

/** The app's Material theme, dark or light as [darkMode] says (AUTO: as the system). */
@Composable
fun AniTheme(darkMode: DarkMode, content: @Composable () -> Unit) {
    val dark = when (darkMode) {
        DarkMode.AUTO -> isSystemInDarkTheme()
        DarkMode.LIGHT -> false
        DarkMode.DARK -> true
    }
    MaterialTheme(if (dark) darkColorScheme() else lightColorScheme(), content = content)
}
