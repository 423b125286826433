/*
 * Tells the list differ when two item lists hold the same row and when that row's contents are
 * unchanged. Posts are matched by id, or by internalId when either id is empty. A progress row
 * matches only another progress row.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class SessionActivityDiffEvaluator(oldItems: List<SessionActivityItem>, newItems: List<SessionActivityItem>)
    : AbstractDiffEvaluator<SessionActivityItem>(oldItems, newItems) {

    /**
     * Posts compare by data-class equality, so a change in likes, text or InternalState status
     * counts as changed content.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val item1 = oldItems[oldItemPosition]
        val item2 = newItems[newItemPosition]

        return when (item1) {
            is SessionActivityItem.PostItem -> item1 == item2
            is SessionActivityItem.ProgressItem -> true
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val item1 = oldItems[oldItemPosition]
        val item2 = newItems[newItemPosition]

        return when (item1) {
            is SessionActivityItem.PostItem -> item2 is SessionActivityItem.PostItem && isSameAs(item1, item2)
            is SessionActivityItem.ProgressItem -> item2 is SessionActivityItem.ProgressItem
        }
    }

    /**
     * Example: an old post with empty id and internalId "a" matches a new post with id "42" and
     * internalId "a", because one id is empty. If the old internalId is null, the two never match.
     */
    private fun isSameAs(item1: SessionActivityItem.PostItem, item2: SessionActivityItem.PostItem): Boolean {
        if (item1.id.isNotEmpty() && item2.id.isNotEmpty()) {
            return item1.id == item2.id
        } else {
            return if (item1.internalState.internalId != null) {
                item1.internalState.internalId == item2.internalState.internalId
            } else {
                false
            }
        }
    }


}
