/*
 * Base row holder: subclasses override onBind, and onClick makes a tap on the row pass the given
 * item to action.
 */
package com.brivivel.android.app.adapters.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolderKt<T>(itemView: View): RecyclerView.ViewHolder(itemView) {

	val context: Context
		get() = itemView.context

	open fun onBind(data: T) {}

	fun onClick(data: T, action: (T) -> Unit) {
		itemView.setOnClickListener { action(data) }
	}
}
