package app.chat.conversations.adapters

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.conftgv0vh.R

class SuggestedTitleViewHolder(itemView: View) :
        BaseViewHolderKt<SuggestedConversationListItem.TitleItem>(itemView) {

    /**
     * Writes the title row of the suggested conversations list, formatting
     * suggest_conversations_message with how many conversations were found.
     */
    override fun onBind(data: SuggestedConversationListItem.TitleItem) {
        (itemView as TextView).run {
            // foundConversationsCount is passed as a format argument, so a count of 3 is inserted
            // into the string wherever its format specifier sits.
            text = context.getString(
                    R.string.suggest_conversations_message,
                    data.foundConversationsCount
            )
        }
    }
}
