/*
 * Shows one timeline photo post: its message text with marked mentions in an expandable panel, and
 * its first photo attachment loaded through Picasso with a progress wheel and a retry state.
 * bindView resolves the photo (a single photo, or the first entry of a display group), prefers the
 * text of a pending local edit that has not failed, then starts the image load. Once the image
 * loads, clicks on the card open the post details and clicks on the image open a full-screen
 * photo; after a failed load, clicking the card retries. The photo bound last is kept and drives
 * editing and navigation.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.AttachmentKt;
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.AspectRatioLayout;
import com.brivivel.android.app.widget.AspectRatioLayoutKt;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.brivivel.android.app.widget.InteractiveMessageContainer;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PhotoViewHolder extends ContentViewHolder {

    /**
     * Index of the group entry shown when a display group is bound.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Static so the constructor can pass its result to super; withHeader goes to the base layout,
     * and the single-photo layout is placed inside content_frame.
     */
    public static View createView(ViewGroup parent, boolean withHeader) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View baseView = ContentViewHolder.createView(inflater, parent, withHeader);
        final ViewGroup baseContent = baseView.findViewById(R.id.content_frame);
        inflater.inflate(R.layout.timeline_photo, baseContent, true);
        return baseView;
    }

    @BindView(R.id.message_interactive_container)
    public InteractiveMessageContainer messageContainer;
    @BindView(R.id.message_text_view)
    public TextView message;
    @BindView(R.id.expandable_layout)
    public ExpandablePanel expandablePanel;

    @BindView(R.id.photo_frame)
    public AspectRatioLayout aspectRatioLayout;

    @BindView(R.id.photo)
    public ImageView mImageView;
    @BindView(R.id.retry_holder)
    public View mRetryHolder;
    @BindView(R.id.progress_wheel)
    public MaterialProgressView mProgressWheel;

    /**
     * Photo from the latest bindView; editing and both navigation targets read its id, so they
     * must not run before a bind.
     */
    private TimeLinePhoto mCurrentPhoto;

    public PhotoViewHolder(BaseSocialContentAdapter adapter, AvatarLoader.Cache miniAvatarsCache, ViewGroup viewGroup) {
        super(adapter, miniAvatarsCache, createView(viewGroup, true));
        // Takes the timeline manager from the adapter; bindView and createEditFragment look up
        // pending local edits through it.
        this.localTimelineManager = adapter.mLocalTimelineManager;
    }

    @Override
    public void bindView(final TimeLineItem item,
                         final Context context) {

        // A display group contributes only its first photo, so a group is shown here as a single
        // photo.
        final TimeLinePhoto timeLinePhoto = mCurrentPhoto =
                (item instanceof TimeLinePhoto ? ((TimeLinePhoto) item) : ((TimeLineDisplayGroup) item).entry.get(DEFAULT_INDEX));

        // The base class is bound with the photo, not the group, and with the adapter's context
        // rather than the one passed in.
        super.bindView(timeLinePhoto, getBaseSocialContentAdapter().getContext());

        TimeLinePhotoContentEntry timeLineItemEntry = timeLinePhoto.entry;
        String message = timeLineItemEntry.attrs.title;
        List<Attachment> attachments = timeLineItemEntry.attachments;

        ContentEditAction contentEdit = localTimelineManager.getContentEdit(timeLinePhoto.id);
        // Edits whose sending failed are ignored for display, so the card keeps the entry's own
        // text; createEditFragment below does not make this check.
        if (contentEdit != null && contentEdit.status != SendingStatus.FAILED) {
            message = contentEdit.text;
            attachments = contentEdit.attachments;
        }

        messageContainer.enableClickableLinks(true);
        CharSequence markedMentionsMessage = MentionsHelper.markMentions(
                message,
                attachments,
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity());

        // An empty message after marking hides the whole panel.
        if (TextUtils.isEmpty(markedMentionsMessage)) {
            expandablePanel.setVisibility(View.GONE);
        } else {
            // Collapsing before showing keeps a reused holder from carrying over the expanded
            // state of an earlier item.
            expandablePanel.collapse(false);
            expandablePanel.setVisibility(View.VISIBLE);
            this.message.setText(markedMentionsMessage);
        }

        // FALSE is the fallback handed to Utils.nullSafe for when the hidden flag cannot be read.
        Boolean isHidden = Utils.nullSafe(() -> timeLinePhoto.entry.attrs.hidden, Boolean.FALSE);

        PhotoAttachment photo = AttachmentKt.firstPhoto(timeLinePhoto.entry.attachments);
        // With no photo attachment the frame is hidden and no image load starts.
        if (photo == null) {
            aspectRatioLayout.setVisibility(View.GONE);
        } else {
            Uri imageUri = Uri.parse(photo.getUrl());
            // Progress values are moved to the main thread before they touch the wheel, and the
            // subscription goes to unsubscribeOnUnbind so it ends with the binding.
            unsubscribeOnUnbind(PicassoProvider.getProgress(imageUri)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mProgressWheel::setProgressValue));

            aspectRatioLayout.setVisibility(View.VISIBLE);
            aspectRatioLayout.setResizeMode(1);
            // The frame takes the photo's aspect ratio before loading, so the card keeps its size
            // while the image arrives.
            AspectRatioLayoutKt.setAspectRatio(aspectRatioLayout, photo.getDimensions());
            loadImage(context, imageUri, isHidden);
        }
    }

    @Override
    public void onUnbindHook() {
        // Cancels any Picasso load into the image view so a late result does not land in a holder
        // now bound to another item; the null check covers the binding having already cleared the
        // field.
        if (mImageView != null) {
            PicassoProvider.get().cancelRequest(mImageView);
        }

        super.onUnbindHook();
    }

    @Override
    public EditMessageFragment createEditFragment(AbstractTimeLineContentItem sibling) {
        // Reads mCurrentPhoto rather than the sibling argument; any pending edit, failed or not,
        // overrides rev, text and attachments.
        TimeLinePhotoContentEntry siblingItem = mCurrentPhoto.entry;
        String rev = siblingItem.rev;
        String text = siblingItem.attrs.title;
        List<Attachment> attachments = siblingItem.attachments;

        ContentEditAction contentEdit = localTimelineManager.getContentEdit(mCurrentPhoto.id);
        if (contentEdit != null) {
            rev = contentEdit.rev;
            text = contentEdit.text;
            attachments = contentEdit.attachments;
        }

        return EditMessageFragment.newInstance(
                Uri.parse(mCurrentPhoto.entry.attrs.url),
                mCurrentPhoto.id,
                rev,
                text,
                attachments
        );
    }

    @OnClick(R.id.expandable_layout_show_more)
    public void onShowMoreClick() {
        // Example: an expand height of 900 over a collapsed height of 300 gives 3, which passes
        // and opens the post details; 600 over 300 gives 2, so the panel expands inline. If
        // openDetailedScreen returns false because the device is offline, the panel also expands.
        if (expandablePanel.getExpandHeight() / expandablePanel.getCollapsedHeight() > 2 &&
                openDetailedScreen(itemView.getContext())) {
            return;
        }
        expandablePanel.expand();
    }

    /**
     * The holder as the outside click handlers (com.brivivel.android.app.timelinehandlers) capture it; the static
     * wrappers below let them reach the private openDetailedScreen, openPhotoScreen and loadImage.
     */
    public static final class Binding {
        public final PhotoViewHolder viewHolder;

        public Binding(PhotoViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    public static void openDetailedScreenFor(PhotoViewHolder holder, Context context) {
        holder.openDetailedScreen(context);
    }

    public static void openPhotoScreenFor(PhotoViewHolder holder, Context context) {
        holder.openPhotoScreen(context);
    }

    public static void loadImageFor(PhotoViewHolder holder, Context context, Uri url, boolean isHidden) {
        holder.loadImage(context, url, isHidden);
    }

    /**
     * Returns true only after navigating; offline it shows an alert and returns false, letting
     * onShowMoreClick fall back to expanding.
     */
    private boolean openDetailedScreen(Context context) {
        if (Utils.isNetworkAvailable(context)) {
            PostDetailsFragment fragment = PostDetailsFragment.newInstance(mCurrentPhoto.id, true, false);
            getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(fragment);
            return true;
        } else {
            Utils.showAlert(context,
                    context.getString(R.string.alert),
                    context.getString(R.string.no_internet_connection));
            return false;
        }
    }

    private void openPhotoScreen(Context context) {
        if (Utils.isNetworkAvailable(context)) {
            BaseAppActivity baseActivity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
            // The photo screen gets a one-element id array and starts at index 0.
            PhotoDetailsFragment fragment = PhotoDetailsFragment.newInstance(new String[]{mCurrentPhoto.id}, 0);

            // The fragment is shown in a new FullScreenActivity rather than swapped into the
            // current activity.
            Intent intent = FullScreenActivity.intent(baseActivity, fragment);
            baseActivity.startActivity(intent);
        } else {
            Utils.showAlert(context,
                    context.getString(R.string.alert),
                    context.getString(R.string.no_internet_connection));
        }
    }

    private void loadImage(Context context, Uri url, boolean isHidden) {
        // Resets the card before every attempt (not clickable, retry hidden, progress at 0 and
        // shown), so a retry starts from the same state as the first load.
        this.itemView.setClickable(false);
        mRetryHolder.setVisibility(View.GONE);
        mProgressWheel.setProgressValue(0);
        mProgressWheel.show();

        RequestCreator creator = PicassoProvider.get().load(url);
        creator.noFade();
        // fit and centerInside scale the image to the view's bounds without cropping it.
        creator.fit();
        creator.centerInside();
        creator.into(mImageView, new Callback() {

                    @Override
                    public void onSuccess() {
                        mProgressWheel.hide();
                        // Setting a listener makes itemView clickable again; hidden photos get no
                        // navigation, and their image click is removed and made unclickable.
                        if (!isHidden) {
                            itemView.setOnClickListener(v -> openDetailedScreen(context));
                            mImageView.setOnClickListener(v -> openPhotoScreen(context));
                        } else {
                            mImageView.setOnClickListener(null);
                            mImageView.setClickable(false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        mProgressWheel.hide();
                        mRetryHolder.setVisibility(View.VISIBLE);
                        // After a failure the whole card acts as the retry button, calling
                        // loadImage again with the same arguments.
                        itemView.setOnClickListener(v -> loadImage(context, url, isHidden));
                        mImageView.setOnClickListener(null);
                    }
                });
    }
}
