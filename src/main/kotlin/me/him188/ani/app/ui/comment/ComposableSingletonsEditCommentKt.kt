package me.him188.ani.app.ui.comment

import androidx.compose.runtime.Composable

/**
 * Empty composable content held in one val, so every use shares one instance.
 */
internal val lambda_1886477489: @Composable () -> Unit = @Composable {}
