/*
 * Gives activities a property delegate that looks up a view by id on first read, keeps it, and
 * throws an IllegalStateException naming the id and property when the lookup returns null.
 */
package app.viewlazy

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private fun activityFinder(activity: Activity): Activity.(Int) -> View? = { findViewById(it) }
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = activityFinder(this).let { lazyFindView<Activity, V>(id, it) }
@Suppress("UNCHECKED_CAST")
private fun <T, V : View> lazyFindView(id: Int, finder: T.(Int) -> View?): ViewLazy<T, V> = ViewLazy { thisRef: T, desc -> thisRef.finder(id) as V? ?: throwNotFound(id, desc) }
private fun throwNotFound(id: Int, desc: KProperty<*>): Nothing = throw IllegalStateException("View ID $id for '${desc.name}' not found.")
