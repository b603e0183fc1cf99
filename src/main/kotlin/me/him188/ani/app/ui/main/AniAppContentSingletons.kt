/*
 * Three composable lambdas are defined once as file-level values, so callers can pass the same
 * home icon, media details grid or contact list wherever a slot expects them.
 */
package me.him188.ani.app.ui.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import me.him188.ani.app.ui.download.details.MediaDetails
import me.him188.ani.app.ui.download.details.MediaDetailsLazyGrid
import me.him188.ani.app.ui.profile.auth.AniContactList
import me.him188.ani.datasources.api.Media

/**
 * The null content description leaves the icon without a label for accessibility services.
 */
internal val homeIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Home, null) }

/**
 * The details are built from the Media alone, with MediaDetails.from's other two arguments null.
 */
internal val mediaDetailsContent: @Composable (Media) -> Unit = { media ->
    MediaDetailsLazyGrid(
        MediaDetails.from(media, null, null),
        Modifier
            .fillMaxSize(),
        false,
    )
}

internal val contactListContent: @Composable () -> Unit = { AniContactList() }
