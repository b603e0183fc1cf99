/*
 * Copies a PikPak config's username, password and refresh token into credentials, field for field.
 */
package me.him188.ani.app.platform

import me.him188.ani.app.data.models.preference.PikPakConfig
import me.him188.ani.torrent.pikpak.PikPakCredentials

fun toCredentials(config: PikPakConfig): PikPakCredentials =
    PikPakCredentials(config.username, config.password, config.refreshToken)
