/*
 * Shows two account rows: the state of the logged-in user's Bangumi binding, and whether a GitHub
 * token is set. Each row gets its data source from Koin by default, remembered so the lookup runs
 * once while the row stays in composition. BangumiSyncTab picks one message from the user info,
 * while GithubAccountTab only reports whether the token is blank and never shows the token itself.
 */
package me.him188.ani.app.ui.settings.account

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import me.him188.ani.app.data.repository.user.UserRepository
import me.him188.ani.app.ui.lang.Lang
import me.him188.ani.app.ui.lang.settings_account_bangumi_not_bound
import me.him188.ani.app.ui.lang.settings_account_bangumi_session_invalid
import me.him188.ani.app.ui.lang.settings_account_bangumi_user
import me.him188.ani.app.ui.lang.settings_account_github_token
import me.him188.ani.app.ui.lang.settings_account_github_token_none
import me.him188.ani.app.ui.lang.settings_account_github_token_set
import me.him188.ani.app.ui.lang.settings_account_not_logged_in
import me.him188.ani.app.ui.update.devbuild.DevBuildsState
import org.jetbrains.compose.resources.stringResource
import org.koin.mp.KoinPlatform

/**
 * The Bangumi account bound to the logged-in user, whose collections the server syncs.
 */
@Composable
fun BangumiSyncTab(userRepository: UserRepository = remember { KoinPlatform.getKoin().get() }) {
    // Starts from null, so until the flow emits, the row reads as not logged in.
    val user by userRepository.selfInfoFlow.collectAsState(null)
    // Copied to a local because a delegated property cannot be smart-cast.
    val current = user
    // The checks run in order: a user with a Bangumi name but an invalid session gets the
    // invalid-session message, not the name.
    val text = when {
        current == null -> stringResource(Lang.settings_account_not_logged_in)
        current.bangumiUsername == null -> stringResource(Lang.settings_account_bangumi_not_bound)
        !current.isBangumiSessionValid -> stringResource(Lang.settings_account_bangumi_session_invalid)
        else -> stringResource(Lang.settings_account_bangumi_user, current.bangumiUsername.orEmpty())
    }
    Column { ListItem(headlineContent = { Text(text) }) }
}

/**
 * The GitHub token the dev builds are listed with (setting `ani.github.token` / `ANI_GITHUB_TOKEN`).
 */
@Composable
fun GithubAccountTab(devBuildsState: DevBuildsState = remember { KoinPlatform.getKoin().get() }) {
    // A token made only of spaces counts as not set.
    ListItem(
        headlineContent = { Text(stringResource(Lang.settings_account_github_token)) },
        supportingContent = {
            Text(stringResource(if (devBuildsState.token.isBlank()) Lang.settings_account_github_token_none else Lang.settings_account_github_token_set))
        },
    )
}
