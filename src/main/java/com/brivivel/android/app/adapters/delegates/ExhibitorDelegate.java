/*
 * Shows Exhibitor items in a RecyclerView as rows with the company name, booth, a circular icon,
 * an optional meet-now status dot and a bookmark control. The factory methods build the delegate,
 * onCreateViewHolder inflates the row with the stored context, and bindItem fills a holder on
 * every bind, ending with the base class's bookmark binding. The status dot depends on state set
 * through setMeetNowAvailable, which is read only at bind time, so rows already on screen keep
 * their old look until they are bound again.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.GuideCircleIconTarget;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;


import java.util.Collections;
import java.util.List;
import androidx.core.content.ContextCompat;

public class ExhibitorDelegate extends BaseFollowableDelegate {

    public static class ExhibitorViewHolder extends BaseFollowableViewHolder {
        @BindView(R.id.photo_image_view)
        public RoundedImageView photoImageView;

        @BindView(R.id.exhibitor_status)
        public ImageView statusView;

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.booth)
        public TextView booth;

        public ExhibitorViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private boolean showMeetNowStatus = false;
    /**
     * Ids of exhibitors available to meet now; it starts as an empty list so getStatusColor can
     * call contains before setMeetNowAvailable is ever used.
     */
    private List<String> meetNowAvailable = Collections.emptyList();

    public static ExhibitorDelegate create(Context context) {
        // Short form with a null controller and showBookmark false.
        return create(context, null, false);
    }

    public static ExhibitorDelegate create(Context context, FollowBookmarkController controller, boolean showBookmark) {
        return new ExhibitorDelegate(context, showBookmark, controller);
    }

    private ExhibitorDelegate(Context context, boolean showBookmark, FollowBookmarkController controller) {
        super(Exhibitor.class, controller, showBookmark);
        this.context = context;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object o) {
        ExhibitorViewHolder viewHolder = (ExhibitorViewHolder) holder;
        Exhibitor item = (Exhibitor) o;

        Utils.setValueOrHide(item.company(), viewHolder.name);
        Utils.setValueOrHide(item.booth(), viewHolder.booth);

        String iconUrl = item.getIconUrl();
        RequestCreator creator = PicassoProvider.get()
            .load(iconUrl);
        // One placeholder serves both while loading and after a failed load, so the icon slot is
        // never left empty.
        creator.placeholder(R.drawable.placeholder_organization);
        creator.error(R.drawable.placeholder_organization);
        creator.into(new GuideCircleIconTarget(viewHolder.photoImageView));

        // The dot shows only when the feature is on and the exhibitor has at least one team
        // member; otherwise it is set GONE explicitly, since a recycled holder may still show it
        // from an earlier item.
        if (showMeetNowStatus && !item.team().isEmpty()) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setImageTintList(getStatusColor(item));
        } else {
            viewHolder.statusView.setVisibility(View.GONE);
        }

        bindBookmark(viewHolder, item);
    }

    private ColorStateList getStatusColor(Exhibitor exhibitor) {
        final int color;
        // For example, with the list ["a1"], an exhibitor with id "a1" gets green_apple and one
        // with id "b2" gets rhino.
        if (meetNowAvailable.contains(exhibitor.id())) {
            color = ContextCompat.getColor(context, R.color.green_apple);
        } else {
            color = ContextCompat.getColor(context, R.color.rhino);
        }
        return ColorStateList.valueOf(color);
    }

    /**
     * Keeps the given list reference without copying it and refreshes no rows. While the flag is
     * on, the list must not be null, because getStatusColor calls contains on it for every
     * exhibitor that has team members.
     */
    public void setMeetNowAvailable(boolean showMeetNowStatus, List<String> meetNowAvailable) {
        this.showMeetNowStatus = showMeetNowStatus;
        this.meetNowAvailable = meetNowAvailable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new ExhibitorViewHolder(layoutInflater.inflate(R.layout.adapter_item_exhibitor, parent, false));
    }
}
