package me.him188.ani.datasources.api.topic

/**
 * How the user has collected a subject.
 */
enum class UnifiedCollectionType {
    WISH,
    DOING,
    DONE,
    ON_HOLD,
    DROPPED,
    NOT_COLLECTED,
}
