package app.adapters.chat.viewholders.channels

import android.view.View
import android.widget.TextView

import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.chat.channels.ChannelListItem

class GroupItemViewHolder(itemView: View) : BaseViewHolderKt<Any>(itemView) {

    override fun onBind(data: Any) {
        // Any item that isn't a GroupItem throws ClassCastException; itemView must be a TextView.
        val chat = data as ChannelListItem.GroupItem
        (itemView as TextView).text = chat.groupName
    }
}
