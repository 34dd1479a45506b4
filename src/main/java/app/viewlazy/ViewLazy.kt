/*
 * Runs the initializer on the first getValue call and returns the stored result after that; a
 * private sentinel marks the empty state instead of null, so a null result is stored too.
 */
package app.viewlazy

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ViewLazy<in T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = Uninitialized

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == Uninitialized) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    private object Uninitialized
}
