/*
 * Smoothly scrolls the chip row horizontally to the search field's left edge and keeps the
 * vertical scroll at 0.
 */
package com.brivivel.android.app.fragments.chat

import android.view.View
import com.brivivel.android.app.widget.HorizontalScrollView

class ScrollToSearchRunnable(val scrollView: HorizontalScrollView, val helper: ChipsScrollHelper, val parent: View) : Runnable {
    override fun run() {
        scrollView.smoothScrollTo(helper.searchField.left, 0)
    }
}
