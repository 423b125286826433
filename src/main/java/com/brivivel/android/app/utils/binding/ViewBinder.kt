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

/**
 * The same lookups in the form that callers write them, with the owner first: bindView(this, id)
 * (named apart for Java, where the extensions above already take that form).
 */
@JvmName("bindViewOf")
fun <V : View> bindView(view: View, id: Int): ReadOnlyProperty<View, V> = view.bindView(id)

@JvmName("bindViewOf")
fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)

@JvmName("bindViewOf")
fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> = fragment.bindView(id)

@JvmName("bindViewOf")
fun <V : View> bindView(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        holder.bindView(id)

private fun viewNotFound(id: Int, property: KProperty<*>): Nothing =
        throw IllegalStateException("View ID $id for '${property.name}' not found.")
