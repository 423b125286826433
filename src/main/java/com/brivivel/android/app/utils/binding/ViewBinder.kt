package com.brivivel.android.app.utils.binding

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Views looked up by id on first use; LazyBinderRegistry.reset makes the next use look again,
 * e.g. after a fragment's view is recreated.
 */
fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
        LazyBinder { property -> findViewById<V>(id) ?: viewNotFound(id, property) }

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        LazyBinder { property -> findViewById<V>(id) ?: viewNotFound(id, property) }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
        LazyBinder { property -> view?.findViewById<V>(id) ?: viewNotFound(id, property) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        LazyBinder { property -> itemView.findViewById<V>(id) ?: viewNotFound(id, property) }

private fun viewNotFound(id: Int, property: KProperty<*>): Nothing =
        throw IllegalStateException("View ID $id for '${property.name}' not found.")
