package me.him188.ani.utils.logging

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * The logger named after [clazz].
 */
fun ILoggerFactory.getLogger(clazz: Class<*>): Logger = getLogger(clazz.name)

/**
 * Logs at info level; [message] is built only when info is enabled.
 */
inline fun Logger.info(message: () -> String) {
    if (isInfoEnabled) info(message())
}
