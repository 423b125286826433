/*
 * Compares two presenter lists for a list diff. The same presenter is recognised by userId, and
 * its content counts as unchanged only when the presenter's own equals holds, so a difference that
 * equals detects marks the row changed even when userId stays the same.
 */
package com.brivivel.android.app.adapters.liveswitch

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator
import com.brivivel.liveswitch.LiveSwitchUser

class LiveSwitchSpeakersDiffEvaluator(
        oldItems: List<LiveSwitchUser.LiveSwitchPresenter>,
        newItems: List<LiveSwitchUser.LiveSwitchPresenter>
) : AbstractDiffEvaluator<LiveSwitchUser.LiveSwitchPresenter>(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return oldItem.userId == newItem.userId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return oldItem == newItem
    }
}
