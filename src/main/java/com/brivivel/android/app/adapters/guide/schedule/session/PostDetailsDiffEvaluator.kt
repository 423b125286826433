/*
 * Decides, for two lists of post-detail rows, whether an old and a new row stand for the same item
 * and whether its content changed. Both checks read rows by position and match on the old row's
 * type, with most branches failing when the new row has another type.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import com.brivivel.android.app.adapters.base.AbstractDiffEvaluator

class PostDetailsDiffEvaluator(
        oldItems : List<SessionPostDetailsItem>,
        newItems : List<SessionPostDetailsItem>
    ) : AbstractDiffEvaluator<SessionPostDetailsItem>(oldItems, newItems) {

    /**
     * Ids decide only when both are non-empty; otherwise internal ids decide, so an old reply with
     * an empty id and internalId a matches a new one with internalId a, and a reply with a null
     * internalId matches none.
     */
    private fun SessionPostDetailsItem.ReplyItem.isSameAs(reply : SessionPostDetailsItem.ReplyItem)
        = if (this.id.isNotEmpty() && reply.id.isNotEmpty())
                this.id == reply.id
            else if (this.info.internalId != null)
                this.info.internalId == reply.info.internalId
            else false

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int)
            : Boolean {

        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]

        // Aggregate rows compare by full equality, a single like only by its owner, a reply only
        // by its info, and a progress row always counts as unchanged.
        return when (old) {
            is SessionPostDetailsItem.PostItem ->
                new is SessionPostDetailsItem.PostItem
                        && old == new
            is SessionPostDetailsItem.LikesItem ->
                new is SessionPostDetailsItem.LikesItem
                        && old == new
            is SessionPostDetailsItem.RepliesItem ->
                new is SessionPostDetailsItem.RepliesItem
                        && old == new
            is SessionPostDetailsItem.LikeItem ->
                new is SessionPostDetailsItem.LikeItem
                        && old.owner == new.owner
            is SessionPostDetailsItem.ReplyItem ->
                new is SessionPostDetailsItem.ReplyItem
                        && old.info == new.info
            is SessionPostDetailsItem.ProgressItem -> true
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int)
            : Boolean {

        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]

        // Likes, replies and progress rows match any row of their own type, so only the content
        // check decides whether they change.
        return when (old) {
            is SessionPostDetailsItem.PostItem ->
                new is SessionPostDetailsItem.PostItem
                        && old.id == new.id
            is SessionPostDetailsItem.LikesItem ->
                new is SessionPostDetailsItem.LikesItem
            is SessionPostDetailsItem.RepliesItem ->
                new is SessionPostDetailsItem.RepliesItem
            is SessionPostDetailsItem.LikeItem ->
                new is SessionPostDetailsItem.LikeItem
                        && old.id == new.id
            is SessionPostDetailsItem.ReplyItem ->
                new is SessionPostDetailsItem.ReplyItem
                        && old.isSameAs(new)
            is SessionPostDetailsItem.ProgressItem ->
                new is SessionPostDetailsItem.ProgressItem
        }
    }
}
