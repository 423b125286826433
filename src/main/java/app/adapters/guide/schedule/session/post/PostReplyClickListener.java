/*
 * Handles taps on a post reply row, with the behaviour chosen by a type code fixed at
 * construction. Code 0 sends a ShowAttendee action carrying the reply owner's id through the reply
 * view holder. Code 1 builds a popup menu anchored to the reply's text view, shows the edit entry
 * only for editable replies, and passes menu clicks to ReplyMenuListener. The untyped fields are
 * cast inside each case, so callers must pass a ReplyViewHolder and a PostReply, plus a
 * SessionPostDetailsItem.ReplyItem for code 1.
 */
package app.adapters.guide.schedule.session.post;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.guide.schedule.session.ReplyAction;
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem;
import com.brivivel.android.app.model.timeline.posts.PostReply;
import com.karumi.dexter.R;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

public final class PostReplyClickListener implements View.OnClickListener {
    // 0 shows the reply owner, 1 opens the reply's popup menu
    public final int type;
    /**
     * Cast to PostReply in both cases, so a value of another type fails with ClassCastException
     * only when the row is clicked.
     */
    public final Object reply;
    public final Object viewHolder;
    /**
     * Read only by code 1, for its editable flag.
     */
    public final Object replyItem;

    public PostReplyClickListener(int type, Object reply, Object viewHolder, Object replyItem) {
        this.type = type;
        this.reply = reply;
        this.viewHolder = viewHolder;
        this.replyItem = replyItem;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ReplyViewHolder replyViewHolder = (ReplyViewHolder) this.viewHolder;
                String ownerId = ((PostReply) this.reply).getOwner().id();
                // The Kotlin check throws NullPointerException naming "owner.id()" if the owner
                // has no id, so nothing is dispatched in that case.
                Intrinsics.checkNotNullExpressionValue(ownerId, "owner.id()");
                ReplyViewHolder.dispatchAction(replyViewHolder, new ReplyAction.ShowAttendee(ownerId));
                return;
            case 1:
                final ReplyViewHolder replyViewHolder2 = (ReplyViewHolder) this.viewHolder;
                final boolean isEditable = ((SessionPostDetailsItem.ReplyItem) this.replyItem).isEditable();
                final PostReply reply = (PostReply) this.reply;
                Context context = replyViewHolder2.getContext();
                // Reads the holder's delegated replyView property using the fourth property
                // descriptor, which yields the reply text view used as the popup anchor.
                TextView textView = (TextView) replyViewHolder2.replyView.getValue(replyViewHolder2, ReplyViewHolder.properties[3]);
                // Anchored at the START edge of the reply text, using the overflow menu style
                // attribute and the app popup style.
                PopupMenu popup = new PopupMenu(context, textView, Gravity.START, R.attr.actionOverflowMenuStyle, com.brivivel.conftgv0vh.R.style.Brivivel_Widget_PopupMenu);
                popup.inflate(com.brivivel.conftgv0vh.R.menu.menu_post_reply);
                MenuItem findItem = popup.getMenu().findItem(com.brivivel.zoom.R.id.edit);
                Intrinsics.checkNotNullExpressionValue(findItem, "menu.findItem(R.id.edit)");
                // Only the edit entry depends on the flag; the menu's other entries stay as
                // inflated.
                findItem.setVisible(isEditable);
                // The listener receives the same editable flag and reply read at click time, so
                // its handling matches what the menu showed.
                popup.setOnMenuItemClickListener(new ReplyMenuListener(replyViewHolder2, isEditable, reply));
                popup.show();
                return;
            default:
                // Any other type code throws NullPointerException.
                throw null;
        }
    }
}
