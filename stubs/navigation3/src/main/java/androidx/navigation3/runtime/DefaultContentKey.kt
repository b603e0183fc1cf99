// Replaces androidx.navigation3.runtime (defaultContentKey), whose runtime artifact is not served here.
package androidx.navigation3.runtime

/**
 * The content key of a navigation entry whose own key is [key]: its text form.
 */
fun defaultContentKey(key: Any): Any = key.toString()
