/*
 * Fills the progress row of the suggested conversations list with a fixed search message; the
 * progress item's data is never read.
 */
package app.chat.conversations.adapters

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.conftgv0vh.R

class SuggestedProgressViewHolder(itemView: View) :
        BaseViewHolderKt<SuggestedConversationListItem.ProgressItem>(itemView) {

    override fun onBind(data: SuggestedConversationListItem.ProgressItem) {
        (itemView as TextView).run {
            text = context.getString(
                    R.string.search_conversations_message
            )
        }
    }
}
