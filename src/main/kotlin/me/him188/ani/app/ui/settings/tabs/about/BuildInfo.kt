/*
 * Gathers the build's version, git branch, commit hash and commit time, distribution channel and
 * debug flag into one value, and shows them as a scrollable list of labelled rows.
 * BuildInfo.current copies these fields from a build config, by default the desktop one.
 * BuildInfoTab then renders one row per field through BuildInfoItem, in a fixed order.
 */
package me.him188.ani.app.ui.settings.tabs.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.him188.ani.app.platform.AniBuildConfig
import me.him188.ani.app.platform.AniBuildConfigDesktop
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_build_info_branch
import me.him188.ani.app.ui.lang.settings_build_info_channel
import me.him188.ani.app.ui.lang.settings_build_info_commit
import me.him188.ani.app.ui.lang.settings_build_info_commit_time
import me.him188.ani.app.ui.lang.settings_build_info_debug
import me.him188.ani.app.ui.lang.settings_build_info_version
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * What the running program was built from.
 */
data class BuildInfo(
    val versionName: String,
    val gitBranch: String,
    val gitCommitSha: String,
    val gitCommitTime: String,
    val distroChannel: String,
    val isDebug: Boolean,
) {
    companion object {
        /**
         * Copies the six config fields by position, so the argument order must match the
         * constructor's: versionName, gitBranch, gitCommitSha, gitCommitTime, distroChannel,
         * isDebug. Passing another AniBuildConfig lets a caller or a preview show other values.
         */
        fun current(config: AniBuildConfig = AniBuildConfigDesktop): BuildInfo = BuildInfo(
            config.versionName, config.gitBranch, config.gitCommitSha, config.gitCommitTime,
            config.distroChannel, config.isDebug,
        )
    }
}

@Composable
fun BuildInfoTab(buildInfo: BuildInfo, modifier: Modifier = Modifier) {
    // The selection container wraps the whole column, so each value, such as the commit hash, can
    // be selected and copied as text.
    SelectionContainer(modifier) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            BuildInfoItem(Lang.settings_build_info_version, buildInfo.versionName)
            BuildInfoItem(Lang.settings_build_info_branch, buildInfo.gitBranch)
            BuildInfoItem(Lang.settings_build_info_commit, buildInfo.gitCommitSha)
            BuildInfoItem(Lang.settings_build_info_commit_time, buildInfo.gitCommitTime)
            BuildInfoItem(Lang.settings_build_info_channel, buildInfo.distroChannel)
            // The flag is shown as the literal text true or false, not as a localized word.
            BuildInfoItem(Lang.settings_build_info_debug, buildInfo.isDebug.toString())
        }
    }
}

@Composable
private fun BuildInfoItem(title: StringResource, value: String) {
    ListItem(headlineContent = { Text(stringResource(title)) }, supportingContent = { Text(value) })
}
