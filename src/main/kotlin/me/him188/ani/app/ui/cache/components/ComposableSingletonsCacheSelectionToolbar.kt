/*
 * Holds three composable lambdas, each drawing a rounded Material icon with a localized content
 * description. Because they are object properties, each read returns the same lambda instance.
 */
package me.him188.ani.app.ui.cache.components

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon

import me.him188.ani.app.ui.lang.cache_management_resume_selected
import me.him188.ani.app.ui.lang.cache_management_pause_selected
import me.him188.ani.app.ui.lang.cache_subject_delete
import me.him188.ani.app.ui.lang.lang

import org.jetbrains.compose.resources.stringResource

/**
 * Shared icon contents for the cache selection toolbar actions.
 */
internal object ComposableSingletonsCacheSelectionToolbar {
    /**
     * Shows a play-arrow icon. The label is looked up through stringResource inside the lambda, so
     * it is resolved when the icon composes, not when the object is created.
     */
    internal val resumeSelectedIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Rounded.PlayArrow, contentDescription = stringResource(lang.cache_management_resume_selected)) }

    /**
     * Shows a pause icon labelled with the pause-selected string.
     */
    internal val pauseSelectedIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Rounded.Pause, contentDescription = stringResource(lang.cache_management_pause_selected)) }

    /**
     * Shows a delete icon labelled with the cache subject delete string.
     */
    internal val deleteIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Rounded.Delete, contentDescription = stringResource(lang.cache_subject_delete)) }
}
