/*
 * Lists the four states a verification request can take.
 */
package me.him188.ani.client.models

import kotlinx.serialization.Serializable

@Serializable
enum class AniDeveloperVerificationRequestStatus(val value: String) {
    PENDING("PENDING"),
    APPROVED("APPROVED"),
    REJECTED("REJECTED"),
    FAILED("FAILED");

    /**
     * Returns the stored value, which here equals each constant's name.
     */
    override fun toString(): String = value
}
