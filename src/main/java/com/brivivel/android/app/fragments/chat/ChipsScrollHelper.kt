/*
 * Manages a horizontally scrolling row of participant chips followed by a search field, reacting
 * as chips join or leave the chip group. When the first chip arrives, the scroll view stops
 * clipping to padding, a listener starts hiding the leading search label once the row scrolls over
 * it, and the hint is cleared. Removing the last chip undoes all three. Every added chip also
 * posts a scroll to the search field.
 */
package com.brivivel.android.app.fragments.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.HorizontalScrollView
import com.google.android.material.chip.ChipGroup

class ChipsScrollHelper(view: View) : ViewGroup.OnHierarchyChangeListener {
    val chipGroup: ChipGroup
    val scrollView: HorizontalScrollView
    val searchField: EditText
    val searchLabel: TextView
    /** The view before the chip row, on its leading side. */
    val leadingView: View get() = searchLabel
    /** The padded content of the scroll view: the chips and the search field. */
    val paddedView: View get() = scrollView.getChildAt(0)

    init {
        chipGroup = view.findViewById(R.id.participant_chips)
        scrollView = view.findViewById(R.id.participant_chips_scroll)
        searchField = view.findViewById(R.id.attendee_search)
        searchLabel = view.findViewById(R.id.search_label)
        chipGroup.setOnHierarchyChangeListener(this)
    }

    override fun onChildViewAdded(parent: View, child: View) {
        // Only the step from zero to one chip does this setup, so later chips do not reinstall the
        // listener.
        if (chipGroup.childCount == 1) {
            scrollView.clipToPadding = false
            scrollView.setScrollChangedListener(object : HorizontalScrollView.OnScrollChangeListener {
                override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    searchLabel.visibility = when {
                        searchLabel.layoutDirection != View.LAYOUT_DIRECTION_RTL -> {
                            // Left-to-right: the label hides once scrolling passes its end
                            // padding; for example, paddingEnd 16 and scrollX 20 give 4 > 0, so it
                            // is invisible.
                            if (scrollX - searchLabel.paddingEnd > 0) {
                                View.INVISIBLE
                            } else {
                                View.VISIBLE
                            }
                        }
                        // Right-to-left: the label hides while content lies past the right edge;
                        // for example, right 500, padding 40, width 400 and scrollX 100 give 40 >
                        // 0.
                        chipGroup.right + scrollView.paddingRight - scrollView.width - scrollX > 0 -> View.INVISIBLE
                        else -> View.VISIBLE
                    }
                }
            })

            searchField.hint = null
        }
        // Posted rather than run at once, so the scroll happens after the current pass instead of
        // during the hierarchy change.
        parent.post(ScrollToSearchRunnable(scrollView, this, parent))
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        if (chipGroup.childCount == 0) {
            scrollView.clipToPadding = true
            scrollView.setScrollChangedListener(null)
            searchField.setHint(R.string.search)
        }
    }
}
