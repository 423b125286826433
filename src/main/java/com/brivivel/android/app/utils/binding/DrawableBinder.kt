/*
 * Provides bindDrawable property delegates that load a drawable resource by id for views,
 * activities, dialogs, fragments and view holders. Each overload pairs a host-specific finder with
 * required, which wraps it in a LazyBinder. The lookup runs on first read through the host's
 * context, and its result is cached until the registry resets it. A null lookup throws
 * IllegalStateException, and the cast to the requested Drawable subtype is not checked here.
 */
package com.brivivel.android.app.utils.binding

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : Drawable> View.bindDrawable(id: Int): ReadOnlyProperty<View, V> =
    required(id, getDrawableFinder())

/**
 * Builds a message such as "Drawable ID 42 for 'icon' not found." from the id and the delegated
 * property's name.
 */
private fun drawableNotFound(id: Int, desc: KProperty<*>): Nothing = throw IllegalStateException(
    buildString {
        append("Drawable ID ")
        append(id)
        append(" for '")
        append(desc.name)
        append("' not found.")
    }
)

/**
 * Returns an [ReadOnlyProperty] delegate to access the drawable with the given [id].
 *
 * The drawable will be lazily loaded on a first access. Attempt to access a drawable
 * that can't be found will result in the [IllegalStateException].
 */
@Suppress("UNCHECKED_CAST")
private fun <T, D : Drawable> required(
    id: Int,
    finder: T.(Int) -> Drawable?
): LazyBinder<T, D> = LazyBinder { desc ->
    (finder(id) ?: drawableNotFound(id, desc)) as D
}

private fun View.getDrawableFinder(): View.(Int) -> Drawable? = { context.getDrawable(it) }

fun <V : Drawable> Activity.bindDrawable(id: Int): ReadOnlyProperty<Activity, V> =
    required(id, getDrawableFinder())

private fun Activity.getDrawableFinder(): Activity.(Int) -> Drawable? = { getDrawable(it) }

fun <V : Drawable> Dialog.bindDrawable(id: Int): ReadOnlyProperty<Dialog, V> =
    required(id, getDrawableFinder())

private fun Dialog.getDrawableFinder(): Dialog.(Int) -> Drawable? = { context.getDrawable(it) }

fun <V : Drawable> DialogFragment.bindDrawable(id: Int): ReadOnlyProperty<
        DialogFragment, V> = required(id, getDrawableFinder())

/**
 * With no attached context the finder yields null, so the read throws; since nothing was cached, a
 * later read tries again.
 */
private fun DialogFragment.getDrawableFinder(): DialogFragment.(Int) -> Drawable? =
    { context?.getDrawable(it) }

fun <V : Drawable> Fragment.bindDrawable(id: Int): ReadOnlyProperty<Fragment, V> =
    required(id, getDrawableFinder())

private fun Fragment.getDrawableFinder(): Fragment.(Int) -> Drawable? = { context?.getDrawable(it) }

fun <V : Drawable> RecyclerView.ViewHolder.bindDrawable(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder,
        V> = required(id, getDrawableFinder())

private fun RecyclerView.ViewHolder.getDrawableFinder(): RecyclerView.ViewHolder.(Int) -> Drawable? =
    { itemView.context.getDrawable(it) }
