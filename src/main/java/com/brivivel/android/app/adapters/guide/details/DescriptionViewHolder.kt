/*
 * Shows an HTML description inside an ExpandablePanel that opens collapsed or expanded according
 * to the item's expanded flag. A show-more view is visible only while the panel can expand and is
 * collapsed. Tapping the panel runs ExpandClickListener, which expands it and sets expanded = true
 * on the item so later binds restore that state. It then calls onExpand to fade out the show-more
 * view and move clickability from the panel to the web view.
 */
package com.brivivel.android.app.adapters.guide.details

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.ExpandablePanel
import com.brivivel.android.app.widget.FrameWebView

class DescriptionViewHolder(itemView: View)
    : BaseViewHolderKt<DetailsItem.DescriptionItem>(itemView) {

    private val descriptionView by bindView<FrameWebView>(R.id.description_view)
    private val expandablePanelView by bindView<ExpandablePanel>(R.id.expandable_description_layout)
    private val showMoreView by bindView<View>(R.id.description_show_more)

    override fun onBind(data: DetailsItem.DescriptionItem) {
        descriptionView.loadHtml(data.description)
        // The web view takes clicks only once expanded or when the panel cannot expand; otherwise
        // taps are left to the panel's listener.
        descriptionView.isClickable = data.expanded || !expandablePanelView.isExpandable

        with(expandablePanelView) {
            if (data.expanded) {
                expand(false)
            } else {
                collapse(false)
            }
            // A new listener is created on each bind and captures the current item, so a recycled
            // holder updates the right item's flag.
            setOnClickListener(ExpandClickListener(this, data, this@DescriptionViewHolder))
            isClickable = !data.expanded
        }

        showMoreView.visibility = if (expandablePanelView.isExpandable && !data.expanded) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun onExpand() {
        AnimationUtils.fadeOut(showMoreView)
                .apply {
                    duration = 300
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            with(showMoreView) {
                                visibility = View.GONE
                                // Alpha is restored after hiding, so a later bind that makes the
                                // view VISIBLE shows it fully opaque.
                                alpha = 1f
                            }
                        }
                    })
                }
                .start()

        expandablePanelView.isClickable = false
        descriptionView.isClickable = true
    }

    private class ExpandClickListener(val panel: ExpandablePanel,
                                      val item: DetailsItem.DescriptionItem,
                                      val holder: DescriptionViewHolder)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            if (panel.isExpandable) {
                panel.expand()
                item.expanded = true
                holder.onExpand()
            } else {
                panel.isClickable = false
            }
        }
    }
}
