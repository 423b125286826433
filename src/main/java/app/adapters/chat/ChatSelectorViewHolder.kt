/*
 * Shows a chat selector option in a checkable text row, with a title from a string resource and a
 * steel-tinted start icon.
 */
package app.adapters.chat

import android.view.View
import android.widget.CheckedTextView
import androidx.core.content.ContextCompat
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.chat.ChatSelectorItem
import com.brivivel.android.app.utils.Utils
import com.brivivel.conftgv0vh.R

/**
 * It is typed on Any?, but onBind casts to ChatSelectorItem, so any other item, null included,
 * throws.
 */
class ChatSelectorViewHolder(itemView: View) : BaseViewHolderKt<Any?>(itemView) {

    override fun onBind(item: Any?) {
        val scheduleSelectorItem = item as ChatSelectorItem
        (itemView as CheckedTextView)
                .apply {
                    setText(scheduleSelectorItem.titleId)
                    // The steel color is looked up again on each bind rather than cached.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                            Utils.tintedDrawable(context, scheduleSelectorItem.iconId,
                                    ContextCompat.getColor(context, R.color.steel)),
                            null,
                            null,
                            null
                    )
                }
    }
}
