/*
 * Shows a list of menu items in a bottom sheet dialog, with subclasses supplying the adapter and
 * an optional title. The show extension stores the items in the fragment's arguments under
 * MENU_ITEMS. onViewCreated reads them back, loads them into the adapter and wires its click
 * listener. A row tap dismisses the sheet before the item reaches onItemClick, and onResume sizes
 * the dialog window for the current orientation.
 */
package com.brivivel.android.app.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class AbstractBottomSheetMenuFragment<T : BottomMenuItem> : BottomSheetDialogFragment() {
    private val titleView: TextView by bindView(R.id.title)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    abstract val menuAdapter: AbstractBottomSheetMenuAdapter<T, out BaseViewHolderKt<T>>
    abstract val title: String?
    var onItemClick: ((T) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_menu, container, false)
    }

    override fun getTheme(): Int {
        return R.style.BrivivelBottomSheetDialogTheme
    }

    override fun onResume() {
        super.onResume()

        val conf = resources.configuration
        val orientation = conf.orientation
        val screenWidthDp = conf.screenWidthDp

        // On wide landscape screens the sheet is limited to MAX_WIDTH dp
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidthDp > MAX_WIDTH) {
            // Example: landscape at 800 dp wide gives a width of dpToPx(450), while portrait, or
            // landscape at 400 dp, stays full width.
            dialog?.window?.setLayout(dpToPx(MAX_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = title
        // The text is still assigned, but a null or blank title hides the view.
        titleView.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        val adapter = menuAdapter
        // Routes adapter clicks to the member function, so the sheet is dismissed before the
        // caller's callback runs.
        adapter.clickListener = this::onItemClick

        // The items come from the show extension, and if there are no arguments or no stored list,
        // the sheet shows no rows.
        val list = arguments
                ?.getParcelableArrayList<T>(MENU_ITEMS)
                ?: listOf()

        adapter.swap(list)
        recyclerView.adapter = adapter
    }

    fun onItemClick(item: T) {
        dismiss()

        onItemClick?.invoke(item)
    }

    companion object {
        const val MAX_WIDTH = 450
        const val MENU_ITEMS = "menu_items"
    }
}

/**
 * Replaces any earlier arguments with a bundle holding only these items, then shows the sheet
 * under the given tag.
 */
inline fun <T : BottomMenuItem> AbstractBottomSheetMenuFragment<T>.show(
        fragmentManager: FragmentManager,
        tag: String,
        items: ArrayList<out T> = ArrayList()) {
    val args = Bundle()
    args.putParcelableArrayList(AbstractBottomSheetMenuFragment.MENU_ITEMS, items)
    arguments = args

    show(fragmentManager, tag)
}
