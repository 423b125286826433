/*
 * Supplies the pages of the photo pager in PhotoGroupViewHolder; each page shows one photo of the
 * group with its message text, a progress wheel and a retry state. The owner sets photos directly
 * and calls notifyDataSetChanged, and pages are bound from that list by position. A pending local
 * edit that has not failed replaces the entry's text and attachments. When a visible photo loads,
 * taps on it go back to the PhotoItemClickListener with the page position; after a failed load, a
 * tap reloads it.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.RecyclingPagerAdapter;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.LinkClickMovementMethod;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;

public class PhotosPagerAdapter extends RecyclingPagerAdapter {

    public final Context context;
    public final PhotoItemClickListener clickListener;
    public final BaseAppActivity activity;
    public final LocalTimelineManager timelineManager;

    /**
     * Assigned from outside; null means no pages.
     */
    public List<TimeLinePhoto> photos;

    @Override
    public RecyclingPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.timeline_photo_item, container, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclingPagerAdapter.ViewHolder holder, final int position) {
        final ViewHolder photoHolder = (ViewHolder) holder;

        // The text footer is hidden on every page, although its text is still filled in below.
        photoHolder.photoFooter.setVisibility(View.GONE);
        final TimeLinePhoto timeLinePhoto = photos.get(position);

        TimeLinePhotoContentEntry timeLineItemEntry = timeLinePhoto.entry;
        String message = timeLineItemEntry.attrs.title;
        List<Attachment> attachments = timeLineItemEntry.attachments;

        ContentEditAction contentEdit = timelineManager.getContentEdit(timeLinePhoto.id);
        // Failed edits are skipped so the page shows the entry's own text.
        if (contentEdit != null && contentEdit.status != SendingStatus.FAILED) {
            message = contentEdit.text;
            attachments = contentEdit.attachments;
        }

        CharSequence markedMentionsMessage = MentionsHelper.markMentions(
                message,
                attachments,
                activity);

        // Makes links in the marked text respond to taps.
        LinkClickMovementMethod.setTextViewLinkClickable(photoHolder.textView);
        photoHolder.textView.setText(markedMentionsMessage);

        Boolean isHidden = Utils.nullSafe(() -> timeLinePhoto.entry.attrs.hidden, false);

        String imgUrl = timeLinePhoto.entry.attrs.url;
        Uri imageUri = null;
        // A missing url leaves imageUri null, and that null is still passed to the progress stream
        // and to loadImage.
        if (imgUrl != null) {
            imageUri = Uri.parse(imgUrl);
        }

        // The progress subscription is registered with the page holder so it ends when that holder
        // unbinds.
        photoHolder.unsubscribeOnUnbind(PicassoProvider.getProgress(imageUri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoHolder.progressBar::setProgressValue));

        loadImage((ViewHolder) holder, imageUri, isHidden, position);
    }

    public final void loadImage(ViewHolder holder, Uri url, boolean isHidden, final int position) {
        // Every attempt starts with the image unclickable, retry hidden and progress reset to 0.
        holder.imageView.setClickable(false);
        holder.retryHolder.setVisibility(View.GONE);
        holder.progressBar.setProgressValue(0);
        holder.progressBar.show();

        // The load subscription is registered with the holder's unbind cleanup, like the progress
        // one.
        holder.unsubscribeOnUnbind(Utils.loadTimelineImageObservable(context, url, holder.imageView)
                .subscribe(
                        result -> {
                            holder.progressBar.hide();
                            if (!isHidden) {
                                // Only photos that are not hidden get a listener on success; the
                                // reported position is the one captured at bind time.
                                holder.imageView.setOnClickListener(v -> clickListener.onItemClick(position));
                            }
                        },
                        error -> {
                            holder.progressBar.hide();
                            holder.retryHolder.setVisibility(View.VISIBLE);
                            // After an error a tap on the image retries with the same arguments.
                            holder.imageView.setOnClickListener(v -> loadImage(holder, url, isHidden, position));
                        }));
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the object's current index in photos, or POSITION_NONE when photos is null or
        // lacks it; POSITION_NONE tells ViewPager to drop that page on notifyDataSetChanged.
        final int position = photos != null ? photos.indexOf(object) : POSITION_NONE;
        return position != -1 ? position : POSITION_NONE;
    }

    public PhotosPagerAdapter(Context context, PhotoItemClickListener clickListener, BaseAppActivity activity, LocalTimelineManager timelineManager) {
        this.context = context;
        this.clickListener = clickListener;
        this.activity = activity;
        this.timelineManager = timelineManager;
    }

    /**
     * Implemented by PhotoGroupViewHolder, which opens the post details for the tapped position.
     */
    public interface PhotoItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclingPagerAdapter.ViewHolder {

        @BindView(R.id.progress_wheel)
        public MaterialProgressView progressBar;
        @BindView(R.id.reload_button)
        public View retryHolder;

        @BindView(R.id.photo)
        public ImageView imageView;

        @BindView(R.id.photo_text_footer)
        public View photoFooter;
        @BindView(R.id.photo_text)
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views inside itemView once, at construction.
            ButterKnife.bind(this, itemView);
        }
    }
}
