/*
 * DiffUtil callback over an old and a new list, with subclasses adding the item comparisons;
 * applyDiff computes the diff once and sends it to an AbstractAdapterKt.
 */
package com.brivivel.android.app.adapters.base

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

//Abstract data diff evaluator
abstract class AbstractDiffEvaluator<T : Any>(
	val oldItems: List<T>,
	val newItems: List<T>
) : DiffUtil.Callback() {

	var diffResult: DiffUtil.DiffResult? = null

	fun <V: RecyclerView.ViewHolder> applyDiff(adapter: AbstractAdapterKt<T, V>) {
		calculate()
		// With no old items, no diff is computed, so the adapter gets a full notifyDataSetChanged
		// instead.
		diffResult?.dispatchUpdatesTo(AdapterListUpdateCallback(adapter)) ?: adapter.notifyDataSetChanged()
	}

	open fun hasOldItems(): Boolean {
		return oldItems.isNotEmpty()
	}

	fun calculate() {
		if (diffResult == null && hasOldItems()) {
			diffResult = DiffUtil.calculateDiff(this)
		}
	}

	override fun getNewListSize(): Int {
		return newItems.size
	}

	override fun getOldListSize(): Int {
		return oldItems.size
	}
}
