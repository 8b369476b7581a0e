package com.sysaro.xianmai.video

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Views of the video guide activities, looked up by id on first use and kept after that.
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = LazyView(id)

private class LazyView<V : View>(private val id: Int) : ReadOnlyProperty<Activity, V> {
    private var view: V? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): V {
        val found = view ?: thisRef.findViewById<V>(id)
                ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        view = found
        return found
    }
}
