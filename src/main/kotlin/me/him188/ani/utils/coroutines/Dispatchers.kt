package me.him188.ani.utils.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher for blocking I/O.
 */
val Dispatchers.IO_: CoroutineDispatcher get() = IO
