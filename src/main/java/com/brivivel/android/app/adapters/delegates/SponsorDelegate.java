/*
 * Turns Sponsor items into list rows. Each bind loads the sponsor icon, sets the company and level
 * texts, may show a tinted "meet now" status icon, and binds the follow/bookmark state from the
 * base class. Two settings shape binding: whether the level is shown, and whether the status is
 * shown along with the list of sponsor ids that count as available. The setters affect only rows
 * bound after they are called.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.GuideCircleIconTarget;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.List;

public class SponsorDelegate extends BaseFollowableDelegate {

    public static class SponsorViewHolder extends BaseFollowableViewHolder {

        @BindView(R.id.photo_image_view) public RoundedImageView photoImageView;
        @BindView(R.id.sponsor_status) public ImageView statusView;
        @BindView(R.id.sponsor) public TextView sponsorTextView;
        @BindView(R.id.level) public TextView levelTextView;

        public SponsorViewHolder(View view) {
            super(view);
        }
    }

    private final Context context;
    /**
     * By default the level is shown and the status is off with an empty list. So until
     * setMeetNowAvailable runs, no status icon appears and contains() has a list to check.
     */
    private boolean showLevel = true;
    private boolean showMeetNowStatus = false;
    private List<String> meetNowAvailable = Collections.emptyList();

    private SponsorDelegate(Context context,
                            @Nullable FollowBookmarkController controller,
                            boolean showRemoveBookmark) {
        super(Sponsor.class, controller, showRemoveBookmark);
        this.context = context;
    }

    public static SponsorDelegate create(Context context) {
        return create(context, null, false);
    }

    public static SponsorDelegate create(Context context,
                                         @Nullable FollowBookmarkController controller,
                                         boolean showRemoveBookmark) {
        return new SponsorDelegate(context, controller, showRemoveBookmark);
    }

    public void setShowLevel(boolean showLevel) {
        this.showLevel = showLevel;
    }

    /**
     * Replaces the list reference. Its entries are matched against sponsor.id() in getStatusColor.
     */
    public void setMeetNowAvailable(boolean show, List<String> meetNowAvailable) {
        this.showMeetNowStatus = show;
        this.meetNowAvailable = meetNowAvailable;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        bindViewHolder((SponsorViewHolder)viewHolder, (Sponsor)item);
    }

    public void bindViewHolder(SponsorViewHolder itemHolder, Sponsor sponsor) {
        String sponsorIcon = Utils.nullSafe(() -> sponsor.icon().url());
        RequestCreator creator = PicassoProvider.get()
                .load(sponsorIcon);
        // The same organization placeholder is used while loading and after a failed load, so the
        // row never shows an empty image slot.
        creator.placeholder(R.drawable.placeholder_organization);
        creator.error(R.drawable.placeholder_organization);
        // The image goes to a GuideCircleIconTarget that wraps the photo view, not to the view
        // itself.
        creator.into(new GuideCircleIconTarget(itemHolder.photoImageView));

        itemHolder.sponsorTextView.setText(sponsor.company());
        itemHolder.levelTextView.setText(sponsor.processedLevel());
        // The level shows only when enabled and non-empty. TextUtils.isEmpty also treats null as
        // empty, so a null level hides the view.
        itemHolder.levelTextView
                .setVisibility(showLevel && !TextUtils.isEmpty(sponsor.processedLevel())
                        ? View.VISIBLE : View.GONE);
        // The status icon needs status display switched on and a non-empty team. With status on, a
        // sponsor with an empty team still gets GONE.
        if (showMeetNowStatus && !sponsor.team().isEmpty()) {
            itemHolder.statusView.setVisibility(View.VISIBLE);
            itemHolder.statusView.setImageTintList(getStatusColor(sponsor));
        } else {
            itemHolder.statusView.setVisibility(View.GONE);
        }

        bindBookmark(itemHolder, sponsor);
    }

    /**
     * Gives a green_apple tint when the sponsor's id is in the available list, and a rhino tint
     * otherwise. The check is a plain List.contains over the current list.
     */
    private ColorStateList getStatusColor(Sponsor sponsor) {
        if (meetNowAvailable.contains(sponsor.id())) {
            return ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_apple));
        } else {
            return ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rhino));
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public SponsorViewHolder createViewHolder(ViewGroup parent) {
        // Inflates the sponsor row without attaching it, so the RecyclerView can add it later with
        // the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_sponsor, parent, false);
        return new SponsorViewHolder(view);
    }
}
