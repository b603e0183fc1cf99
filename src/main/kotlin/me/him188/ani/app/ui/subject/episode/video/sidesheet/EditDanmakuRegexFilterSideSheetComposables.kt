/*
 * Defines two reusable composable lambdas, one drawing localized title text and one drawing a
 * localized close icon.
 */
package me.him188.ani.app.ui.subject.episode.video.sidesheet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import me.him188.ani.app.ui.lang.lang
import me.him188.ani.app.ui.lang.subject_episode_close
import me.him188.ani.app.ui.lang.subject_episode_regex_filter_management
import org.jetbrains.compose.resources.stringResource

/**
 * The string resource is looked up inside the lambda, so it follows the current locale each time
 * it is composed.
 */
internal val regexFilterManagementTitleLambda: @Composable () -> Unit = { Text(stringResource(lang.subject_episode_regex_filter_management)) }

/**
 * The content description gives screen readers a localized label for the icon.
 */
internal val closeIconLambda: @Composable () -> Unit = { Icon(Icons.Rounded.Close, contentDescription = stringResource(lang.subject_episode_close)) }
