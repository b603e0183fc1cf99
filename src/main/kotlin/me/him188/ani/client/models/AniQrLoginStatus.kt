/*
 * Serializable set of four QR login states; each value string equals its constant name, and
 * toString returns it.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
public enum class AniQrLoginStatus(public val value: kotlin.String) {
    PENDING("PENDING"),
    SCANNED("SCANNED"),
    APPROVED("APPROVED"),
    REJECTED("REJECTED");
    override fun toString(): kotlin.String = value
}
