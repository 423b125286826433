/*
 * View holder for a story row saying someone liked or replied to a post or photo. It inflates its
 * row into the shared timeline frame and builds two nested holders over the original-message
 * container, one for a text post and one for a photo; each bind shows one and hides the other
 * based on the target entry's class. The actor's avatar loads whenever the profile host's attendee
 * observable emits a non-null value, the caption gets a like or comment icon and wording, and
 * tapping the row opens the target's details screen. Unbinding clears both nested holders.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileHost;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.LinkClickMovementMethod;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.android.schedulers.AndroidSchedulers;

public class LikeReplyStoryViewHolder extends TimelineViewHolder implements View.OnClickListener {
    private final AvatarLoader.Cache avatarCache;

    @BindView(R.id.user_icon) public RoundedImageView userImageView;
    @BindView(R.id.liked_commented_tv) public TextView mContentTextView;
    @BindView(R.id.time_tv) public TextView mTimeTextView;
    @BindView(R.id.comment_text_view) public TextView commentTextView;
    @BindView(R.id.original_message_container) public ViewGroup originalMessageContainer;

    @BindDimen(R.dimen.icon_small_size) public int iconSize;

    private AttendeeProfileHost attendeeProfileHost;
    private AttachedPostViewHolder textViewHolder;
    private AttachedPhotoViewHolder photoViewHolder;
    private AbstractStory mStory;

    /**
     * attachToRoot is true, so the returned view is the frame from inflateTimelineItemLayout, not
     * the story layout, and that frame becomes itemView.
     */
    private static View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(
                R.layout.adapter_item_story,
                TimelineViewHolder.inflateTimelineItemLayout(parent),
                true);
    }

    public LikeReplyStoryViewHolder(BaseSocialContentAdapter contentAdapter,
                                    AvatarLoader.Cache avatarCache,
                                    AttendeeProfileHost attendeeProfileHost,
                                    ViewGroup parent) {

        // The row is inflated inside the super call because Java requires the parent constructor
        // to run before any other statement.
        super(contentAdapter, createView(LayoutInflater.from(parent.getContext()), parent));

        this.avatarCache = avatarCache;
        this.attendeeProfileHost = attendeeProfileHost;

        // Both nested holders are built once here and reused on every bind, sharing the row view
        // and the original-message container.
        textViewHolder = new AttachedPostViewHolder(this.contentAdapter, avatarCache,
                itemView, originalMessageContainer);
        photoViewHolder = new AttachedPhotoViewHolder(this.contentAdapter, avatarCache,
                itemView, originalMessageContainer);
    }

    @Override
    public void bindView(TimeLineItem headerItem, Context context) {
        // Throws ClassCastException if the item is not an AbstractStory.
        mStory = (AbstractStory) headerItem;
        TimelineDetails.LikeOrReply entry = mStory.entry().object();
        // The relative time comes from the creation time of the like or reply, not of the target
        // post.
        mTimeTextView.setText(TimeUtils.getRelativeTimeSpanString(entry.createdAt.getTime(), context));

        // 1 - post, 2 - photo
        int contentType;
        // Any target that is not a TimeLinePostContentEntry counts as a photo (2), so every other
        // subtype is shown with the photo holder.
        if (mStory.entry().target() instanceof TimeLinePostContentEntry) contentType = 1;
        else contentType = 2;

        mContentTextView.setLinksClickable(true);
        LinkClickMovementMethod.setTextViewLinkClickable(mContentTextView);

        // The emitted attendee itself is unused; each non-null emission reloads the story actor's
        // avatar at iconSize on the main thread, and the subscription goes to unsubscribeOnUnbind.
        unsubscribeOnUnbind(attendeeProfileHost.getAttendeeObservable()
                .filter(RxUtils.notNull)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> AvatarLoader.with(context)
                        .forItem(mStory.entry().actor())
                        .resize(iconSize)
                        .placeholderCache(avatarCache, this)
                        .into(userImageView)));

        // The name is the first name on the target owner's badge, the owner of the liked or
        // commented content, not the actor.
        setBadgeNameOnTextView(mStory.entry().target().owner.badge().attrs().firstName(), contentType);

        // Non-reply stories hide the comment view, so a recycled row does not show old reply text.
        if (mStory instanceof ReplyStory) {
            commentTextView.setVisibility(View.VISIBLE);
            commentTextView.setText(((ReplyStory) mStory).entry().object().text);
        } else {
            commentTextView.setVisibility(View.GONE);
        }

        // Both nested holders have their visibility set on every bind, because one recycled row
        // can show a post story and later a photo story.
        switch (contentType) {
            case 1:
                textViewHolder.itemView.setVisibility(View.VISIBLE);
                photoViewHolder.itemView.setVisibility(View.GONE);
                textViewHolder.bindView(mStory.entry().target(), context);
                break;
            case 2:
                photoViewHolder.itemView.setVisibility(View.VISIBLE);
                textViewHolder.itemView.setVisibility(View.GONE);
                photoViewHolder.bindView(mStory.entry().target(), context);
        }

        itemView.setOnClickListener(this);
    }

    /**
     * The nested holders are bound in bindView, so they are cleared together with this one.
     */
    @Override
    public void onUnbindHook() {
        photoViewHolder.clearOnUnbind();
        textViewHolder.clearOnUnbind();
    }

    /**
     * The photo flag passed to the details screen follows the target's class; a target that is
     * neither class opens nothing.
     */
    @Override
    public void onClick(View v) {
        BaseAppActivity baseActivity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
        AbstractTimeLineContentEntry target = mStory.entry().target();
        if (target instanceof TimeLinePostContentEntry) {
            baseActivity.switchContent(
                    PostDetailsFragment.newInstance(((TimeLinePostContentEntry) target).id, false, false));
        } else if (target instanceof TimeLinePhotoContentEntry) {
            baseActivity.switchContent(
                    PostDetailsFragment.newInstance(((TimeLinePhotoContentEntry) target).id, true, false));
        }
    }

    /**
     * Verb "like" picks the red like icon and liked wording; any other non-null verb picks the
     * blue comment icon and commented wording. E.g. "like" with contentType 2 selects
     * liked_s_photo. The icon is scaled by 0.7, and the username is formatted into the chosen
     * string.
     */
    private void setBadgeNameOnTextView(String username, int contentType) {
        Context context = mContentTextView.getContext();

        int contentDescriptionId;

        if (mStory.entry().verb().equals("like")) {
            mContentTextView.setCompoundDrawablesRelative(
                    Utils.getScaleDrawable(context, R.drawable.ic_like_red, 0.7f), null, null, null);

            contentDescriptionId = contentType == 1
                    ? R.string.liked_s_post
                    : R.string.liked_s_photo;
        } else {
            mContentTextView.setCompoundDrawablesRelative(
                    Utils.getScaleDrawable(context, R.drawable.ic_comment_blue, 0.7f), null, null, null);

            contentDescriptionId = contentType == 1
                    ? R.string.commented_s_post
                    : R.string.commented_s_photo;
        }

        mContentTextView.setText(Utils.getText(context, contentDescriptionId, username));
    }
}
