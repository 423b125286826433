/*
 * Binds one reply under a session post: the owner's badge name, avatar, relative creation time and
 * text. Taps on the avatar and on the whole row go to PostReplyClickListener, built with 0 for the
 * avatar and 1 for the row. Reply actions reach the host through a weakly held callback via
 * dispatchAction. Views are resolved by delegates that bind them by id, and each read takes an
 * entry of the static properties array.
 */
package app.adapters.guide.schedule.session.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.guide.schedule.session.ReplyAction;
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.posts.PostReply;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.DimensionUtilsKt;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.util.MiscHelpers;

public final class ReplyViewHolder extends BaseViewHolderKt<SessionPostDetailsItem.ReplyItem> {

    public final ReadOnlyProperty attendeeIcon = ViewBinderKt.bindView(this, R.id.attendee_icon);
    public final ReadOnlyProperty attendeeName = ViewBinderKt.bindView(this, R.id.attendee_name);
    public final ReadOnlyProperty timeView = ViewBinderKt.bindView(this, R.id.time_text);
    public final ReadOnlyProperty replyView = ViewBinderKt.bindView(this, R.id.reply_text);

    /**
     * Pixel size from dpToPx(40), computed once when the holder is built and used to resize the
     * avatar on every bind.
     */
    public final int avatarSize = DimensionUtilsKt.dpToPx(40);
    /**
     * Held weakly, so a callback set here does not keep its owner reachable; dispatchAction checks
     * both the reference and its target before invoking. It stays null until assigned, and nothing
     * in this class assigns it.
     */
    public WeakReference<Function1<ReplyAction, Unit>> replyActionCallback;

    public ReplyViewHolder(View itemView) {
        super(itemView);
    }

    @Override public void onBind(SessionPostDetailsItem.ReplyItem data) {
        PostReply item = data.getInfo();
        Badge badge = item.getOwner().badge();
        // A missing badge or missing attributes leaves the name null, which the TextView shows as
        // empty text.
        BadgeAttributes attributes = badge != null ? badge.attrs() : null;
        ((TextView) this.attendeeName.getValue(this, properties[1])).setText(attributes != null ? attributes.name() : null);
        // The avatar comes from the reply's owner and is resized to avatarSize before being put
        // into the icon view.
        AvatarLoader.with(getContext())
                .forItem(item.getOwner())
                .resize(avatarSize)
                .into((ImageView) this.attendeeIcon.getValue(this, properties[0]));
        ((ImageView) this.attendeeIcon.getValue(this, properties[0])).setOnClickListener(new PostReplyClickListener(0, item, this, data));
        ((TextView) this.timeView.getValue(this, properties[2])).setText(
                TimeUtils.getRelativeTimeSpanString(item.getCreatedAt().getTime(), getContext())
        );
        ((TextView) this.replyView.getValue(this, properties[3])).setText(item.getText());
        // Both listeners are replaced on every bind, so a recycled holder never keeps the previous
        // reply's listeners.
        this.itemView.setOnClickListener(new PostReplyClickListener(1, item, this, data));
    }

    /**
     * Index 0 is the avatar icon, 1 the name, 2 the time and 3 the reply text, matching the
     * getValue calls in onBind.
     */
    public static final KProperty[] properties = new KProperty[] {
            MiscHelpers.reflectProperty(ReplyViewHolder.class, "attendeeIcon",
                    "getAttendeeIcon()Landroid/widget/ImageView;", 0),
            MiscHelpers.reflectProperty(ReplyViewHolder.class, "attendeeName",
                    "getAttendeeName()Landroid/widget/TextView;", 0),
            MiscHelpers.reflectProperty(ReplyViewHolder.class, "timeView",
                    "getTimeView()Landroid/widget/TextView;", 0),
            MiscHelpers.reflectProperty(ReplyViewHolder.class, "replyView",
                    "getReplyView()Landroid/widget/TextView;", 0)};

    /**
     * Delivers the action only when a callback reference exists and its target has not been
     * collected; otherwise it drops the action without error, and the returned Unit is discarded.
     */
    public static void dispatchAction(ReplyViewHolder holder, ReplyAction action) {
        if (holder.replyActionCallback != null) {
            Function1<ReplyAction, Unit> callback = holder.replyActionCallback.get();
            if (callback != null) {
                kotlin.Unit result = callback.invoke(action);
            }
        }
    }
}
