package me.him188.ani.app.ui.settings.mediasource.rss

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The saved value of a media-source editor. Edits change [container] only; [save] hands the
 * current value to the owner, which stores it.
 */
@Stable
class SaveableStorage<T>(
    initial: T?,
    private val onSave: suspend (T) -> Unit,
) {
    var container: T? by mutableStateOf(initial)
        private set

    /** Whether [container] holds edits not yet saved. */
    var isDirty: Boolean by mutableStateOf(false)
        private set

    fun set(value: T) {
        container = value
        isDirty = true
    }

    suspend fun save() {
        val value = container ?: return
        onSave(value)
        isDirty = false
    }
}

/**
 * A part of an editor's value: reads go through [read], and a write rebuilds the whole value with
 * [write]. [prop] gives a field of it, [sub] a nested part.
 */
@Stable
class ConfigSection<T>(
    private val read: () -> T,
    private val write: (T) -> Unit,
) {
    fun <V> prop(get: (T) -> V, set: (T, V) -> T): ConfigProp<V> =
        ConfigProp({ get(read()) }, { write(set(read(), it)) })

    fun <S> sub(get: (T) -> S, set: (T, S) -> T): ConfigSection<S> =
        ConfigSection({ get(read()) }, { write(set(read(), it)) })
}

/** One field of a [ConfigSection], usable as a delegate or passed on as a value. */
@Stable
class ConfigProp<V>(
    private val read: () -> V,
    private val write: (V) -> Unit,
) : ReadWriteProperty<Any?, V> {
    var value: V
        get() = read()
        set(value) = write(value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        this.value = value
    }
}
