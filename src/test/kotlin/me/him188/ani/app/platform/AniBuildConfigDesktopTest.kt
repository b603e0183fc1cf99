/*
 * Checks that the desktop build config turns on debug only when the ani.debug system property is
 * exactly "true". The config reads that property when it is first initialized, so each check loads
 * a new copy of the class while the property is set.
 */
package me.him188.ani.app.platform

import java.net.URLClassLoader
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class AniBuildConfigDesktopTest {
    /** Reads [AniBuildConfigDesktop.isDebug] from a fresh copy of the class, so its initializer sees [value]. */
    private fun isDebugWith(value: String): Boolean {
        System.setProperty("ani.debug", value)
        try {
            val urls = arrayOf(AniBuildConfigDesktop::class.java.protectionDomain.codeSource.location)
            val loader = object : URLClassLoader(urls, javaClass.classLoader) {
                // Classes under the AniBuildConfig prefix are defined again by this loader instead
                // of being taken from the parent. All other classes go to the parent.
                override fun loadClass(name: String, resolve: Boolean): Class<*> =
                    if (name.startsWith("me.him188.ani.app.platform.AniBuildConfig")) findLoadedClass(name) ?: findClass(name)
                    else super.loadClass(name, resolve)
            }
            // INSTANCE is the static field that holds a Kotlin object, so get(null) reads it
            // without a receiver.
            val config = loader.loadClass(AniBuildConfigDesktop::class.java.name).getField("INSTANCE").get(null)
            return config.javaClass.getMethod("isDebug").invoke(config) as Boolean
        } finally {
            // Clearing the property in finally keeps it from leaking into other tests.
            System.clearProperty("ani.debug")
        }
    }

    @Test
    fun `debug is on only for the exact text true`() {
        assertTrue(isDebugWith("true"))
        assertFalse(isDebugWith("TRUE"))
    }
}
