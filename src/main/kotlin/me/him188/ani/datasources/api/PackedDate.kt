package me.him188.ani.datasources.api

import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * A calendar date packed into one Int as `yyyyMMdd`, so dates compare as plain numbers.
 */
@Serializable
@JvmInline
value class PackedDate(val packed: Int) : Comparable<PackedDate> {
    constructor(year: Int, month: Int, day: Int) : this(year * 10000 + month * 100 + day)

    val year: Int get() = packed / 10000
    val month: Int get() = packed / 100 % 100
    val day: Int get() = packed % 100

    override fun compareTo(other: PackedDate): Int = packed.compareTo(other.packed)

    companion object {
        /** Today in the system time zone. */
        fun now(): PackedDate = LocalDate.now().let { PackedDate(it.year, it.monthValue, it.dayOfMonth) }
    }
}
