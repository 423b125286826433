/*
 * Binds a timeline entry that carries a photo: the title text with mentions marked, the first
 * photo attachment with a progress wheel and a retry on failure, and the author badge. The holder
 * inflates its own layout into the given parent before the header superclass binds it. Loading
 * goes through loadImage, whose Picasso callback decides what a tap does. A tap does nothing while
 * loading, opens the post details after success, and retries after failure. Outside click handlers
 * reach the private loading and navigation through the static helpers, and onUnbindHook cancels
 * any pending image request.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.AttachmentKt;
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.LinkClickMovementMethod;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.AspectRatioLayout;
import com.brivivel.android.app.widget.AspectRatioLayoutKt;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import com.brivivel.android.app.timelinehandlers.AttachedPhotoAuthorClickListener;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;

public class AttachedPhotoViewHolder extends TimeLineHeaderViewHolder {

    @BindView(R.id.message_text_view)
    public TextView mMessageTextView;

    @BindView(R.id.expandable_layout)
    public ExpandablePanel vMessageContainer;

    @BindView(R.id.photo_frame)
    public AspectRatioLayout aspectRatioLayout;

    @BindView(R.id.photo)
    public RoundedImageView mImageView;

    @BindView(R.id.retry_holder)
    public View mRetryHolder;

    @BindView(R.id.progress_wheel)
    public MaterialProgressView mProgressWheel;

    @BindDimen(R.dimen.margin_small)
    public int textMargin;

    private TimeLinePhotoContentEntry photoEntry;


    public AttachedPhotoViewHolder(BaseSocialContentAdapter baseSocialContentAdapter, AvatarLoader.Cache cache, View itemView, ViewGroup parent) {
        super(baseSocialContentAdapter, cache, createView(itemView, parent));
        // Only the two bottom corners are rounded, by 8 dp; the top edge stays square.
        final int borderRadius = Utils.dipToPixels(itemView.getContext(), 8);
        mImageView.setCornerRadius(0, 0, borderRadius, borderRadius);
    }

    public static View createView(View socialLayout, ViewGroup parent) {
        // socialLayout only supplies the context; the freshly inflated view is what gets added to
        // parent and passed to the superclass.
        View itemView = LayoutInflater.from(socialLayout.getContext()).inflate(R.layout.layout_timeline_attached_photo, null, false);
        parent.addView(itemView);
        return itemView;
    }

    @Override
    public void bindView(AbstractTimeLineContentEntry entry, Context context) {
        // The context argument is ignored in favour of the adapter's context.
        super.bindView(entry, getBaseSocialContentAdapter().getContext());
        // An entry of any other type throws ClassCastException here.
        photoEntry = (TimeLinePhotoContentEntry) entry;
        final String text = photoEntry.attrs.title;
        final List<Attachment> attachments = photoEntry.attachments;
        LinkClickMovementMethod.setTextViewLinkClickable(mMessageTextView);
        CharSequence markedTest = MentionsHelper.markMentions(text, attachments, getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity());
        // A title that is empty after mentions are marked hides the whole text panel.
        if (TextUtils.isEmpty(markedTest)) {
            vMessageContainer.setVisibility(View.GONE);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mMessageTextView.getLayoutParams();
            // Margins are set again on every bind because the holder is reused for other entries.
            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = textMargin;
            vMessageContainer.setVisibility(View.VISIBLE);
            mMessageTextView.setText(markedTest);
        }

        final PhotoAttachment photo = AttachmentKt.firstPhoto(photoEntry.attachments);
        if (photo == null) {
            aspectRatioLayout.setVisibility(View.GONE);
        } else {
            final Uri imageUri = Uri.parse(photo.getUrl());

            // Progress values are delivered on the main thread because they update a view. The
            // subscription goes to unsubscribeOnUnbind so that it is tied to this binding.
            unsubscribeOnUnbind(PicassoProvider.getProgress(imageUri).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mProgressWheel::setProgressValue));

            aspectRatioLayout.setVisibility(View.VISIBLE);
            aspectRatioLayout.setResizeMode(1);
            // The frame gets the photo's aspect ratio from its stored dimensions before the image
            // itself is requested.
            AspectRatioLayoutKt.setAspectRatio(aspectRatioLayout, photo.getDimensions());
            loadImage(imageUri);
        }

        // nullSafe yields false when hidden or its status is missing. The badge therefore opens
        // the author only when the status is false or absent, and a true status makes it
        // unclickable.
        final boolean isAnonymous = !Utils.<Boolean>nullSafe(() -> photoEntry.hidden.status(), false);
        if (isAnonymous) {
            // setOnClickListener also makes the badge clickable again after an earlier bind
            // disabled it.
            badgeLayout.setOnClickListener(new AttachedPhotoAuthorClickListener(this, photoEntry));
        } else {
            badgeLayout.setClickable(false);
        }
    }


    /**
     * The holder as the outside click handlers (com.brivivel.android.app.timelinehandlers) capture it.
     */
    public static final class Binding {
        public final AttachedPhotoViewHolder viewHolder;

        public Binding(AttachedPhotoViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    /**
     * These static entry points let code outside the class trigger the private loadImage and
     * openDetailedScreen.
     */
    public static void loadHolderImage(AttachedPhotoViewHolder holder, Uri url) {
        holder.loadImage(url);
    }

    public static void openHolderDetails(AttachedPhotoViewHolder holder) {
        holder.openDetailedScreen();
    }

    private void loadImage(final Uri imageUri) {
        // Taps do nothing while loading; whichever callback fires installs a new listener, which
        // makes the item clickable again.
        itemView.setClickable(false);
        mRetryHolder.setVisibility(View.GONE);

        // Progress restarts from 0, so a retry does not show the last attempt's value.
        mProgressWheel.setProgressValue(0);
        mProgressWheel.show();
        RequestCreator creator = PicassoProvider.get().load(imageUri);
        creator.noFade();
        // fit waits until the image view is measured and scales the image to that size, and
        // centerInside keeps the whole photo visible.
        creator.fit();
        creator.centerInside();
        creator.into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressWheel.hide();
                        itemView.setOnClickListener(v -> openDetailedScreen());
                    }

                    @Override
                    public void onError(Exception e) {
                        mProgressWheel.hide();
                        mRetryHolder.setVisibility(View.VISIBLE);
                        // tapping the item retries the download
                        itemView.setOnClickListener(v -> loadImage(imageUri));
                    }
                });
    }

    private void openDetailedScreen() {
        // Uses photoEntry from the latest bindView, so a reused holder opens the entry it
        // currently shows.
        final PostDetailsFragment fragment = PostDetailsFragment.newInstance(photoEntry.id, true, false);
        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(fragment);
    }

    @Override
    public void onUnbindHook() {
        // The check covers a holder whose views have been cleared. Cancelling keeps a late load
        // callback from changing a holder already reused for another entry.
        if (mImageView != null) {
            PicassoProvider.get().cancelRequest(mImageView);
        }
    }

}
