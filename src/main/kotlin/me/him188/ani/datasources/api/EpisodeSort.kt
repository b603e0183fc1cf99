package me.him188.ani.datasources.api

import kotlinx.serialization.Serializable

/**
 * An episode's number within its [type]: "1", "12.5", or a label such as "OVA" that is no number.
 * Numbers compare by value, so "01" equals "1"; labels compare as trimmed text.
 */
@Serializable
class EpisodeSort(
    val raw: String,
    val type: EpisodeType = EpisodeType.MainStory,
) : Comparable<EpisodeSort> {
    constructor(number: Int, type: EpisodeType = EpisodeType.MainStory) : this(number.toString(), type)

    /** The numeric value, or null when [raw] is not a finite number. */
    val number: Float? get() = raw.trim().toFloatOrNull()?.takeIf { it.isFinite() }

    override fun compareTo(other: EpisodeSort): Int =
        compareValuesBy(this, other, { it.type }, { it.number }, { it.raw.trim() })

    override fun equals(other: Any?): Boolean {
        if (other !is EpisodeSort || type != other.type) return false
        val n = number
        return if (n != null) n == other.number else other.number == null && raw.trim() == other.raw.trim()
    }

    override fun hashCode(): Int = 31 * type.hashCode() + (number?.hashCode() ?: raw.trim().hashCode())

    /** Whole numbers show with two digits ("01"); other kinds carry their type ("SP 01"). */
    override fun toString(): String {
        val n = number
        val text = when {
            n == null -> raw.trim()
            n % 1f == 0f -> n.toInt().toString().padStart(2, '0')
            else -> n.toString()
        }
        return if (type == EpisodeType.MainStory) text else "${type.value} $text"
    }
}

/**
 * The kind of an episode; [value] is its name in configs, matched ignoring case.
 */
enum class EpisodeType(val value: String) {
    MainStory("MainStory"),
    SP("SP"),
    OVA("OVA"),
    OAD("OAD"),
}
