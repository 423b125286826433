/*
 * Handles popup menu choices on a reply: the edit and copy items each become a ReplyAction sent
 * through the reply view holder's callback, and any other item is left unhandled.
 */
package app.adapters.guide.schedule.session.post;

import android.view.MenuItem;

import com.brivivel.android.app.adapters.guide.schedule.session.ReplyAction;
import com.brivivel.android.app.model.timeline.posts.PostReply;
import com.brivivel.conftgv0vh.R;

import androidx.appcompat.widget.PopupMenu;

public final class ReplyMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ReplyViewHolder replyHolder;
    public final PostReply reply;


    public ReplyMenuListener(ReplyViewHolder replyHolder, boolean hideCopyMenuItem, PostReply reply) {
        this.replyHolder = replyHolder;
        this.reply = reply;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // The edit id comes from a different R class than the copy id.
            case com.brivivel.zoom.R.id.edit:
                // dispatchAction drops the action when no live callback is held, but the click
                // still counts as handled.
                ReplyViewHolder.dispatchAction(replyHolder, new ReplyAction.Edit(reply));
                return true;
            case R.id.copy:
                ReplyViewHolder.dispatchAction(replyHolder, new ReplyAction.Copy(reply));
                return true;
            // Returning false lets the menu treat the click as not handled.
            default:
                return false;
        }
    }
}
