/*
 * Turns a row click into a call to onClickAction, passing it a lambda that calls showMenuAction on
 * the held view holder.
 */
package app.adapters.chat.participants.progress

import android.view.View
import com.brivivel.android.app.adapters.chat.participants.ParticipantViewHolder

class ParticipantClickListener(
        private val onClickAction: ((() -> Boolean) -> Unit),
        private val viewHolder: ParticipantViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The lambda is not run here; onClickAction decides whether to run it.
        onClickAction { viewHolder.showMenuAction() }
    }

}
