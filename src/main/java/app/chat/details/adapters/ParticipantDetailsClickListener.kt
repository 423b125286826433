/*
 * Turns a click in chat details into a call to onClickAction, passing a lambda that calls
 * showMenuAction on the held view holder.
 */
package app.chat.details.adapters

import android.view.View
import com.brivivel.android.app.adapters.chat.details.ParticipantViewHolder

class ParticipantDetailsClickListener(
        private val onClickAction: ((() -> Boolean) -> Unit),
        private val viewHolder: ParticipantViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only onClickAction decides whether the menu lambda runs.
        onClickAction { viewHolder.showMenuAction() }
    }

}
