/*
 * Five collection states, serialized by their constant names.
 */
package me.him188.ani.datasources.bangumi.next.models

import kotlinx.serialization.Serializable

@Serializable
enum class BangumiNextCollectionType {
    Wish,
    Done,
    Doing,
    OnHold,
    Dropped,
}
