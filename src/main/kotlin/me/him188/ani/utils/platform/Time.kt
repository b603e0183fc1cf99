/*
 * Reads wall-clock time in epoch milliseconds through System.currentTimeMillis.
 */
package me.him188.ani.utils.platform

fun currentTimeMillis(): Long = System.currentTimeMillis()
