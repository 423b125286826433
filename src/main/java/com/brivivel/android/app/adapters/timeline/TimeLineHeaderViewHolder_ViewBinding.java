/*
 * Connects a TimeLineHeaderViewHolder's fields to views in its row layout and clears them again.
 * The constructor looks up each required view by id, casts it where the field has a narrower type,
 * and reads the icon size in pixels from the dimension resource. unbind nulls the view fields so
 * the holder no longer references those views.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Utils;

public class TimeLineHeaderViewHolder_ViewBinding
implements Unbinder {
    private TimeLineHeaderViewHolder target;

    public TimeLineHeaderViewHolder_ViewBinding(TimeLineHeaderViewHolder timeLineHeaderViewHolder, View view) {
        this.target = timeLineHeaderViewHolder;
        // findRequiredView throws with the field name in the message when the id is missing from
        // the layout, and castView throws when the found view has a different type.
        timeLineHeaderViewHolder.badgeName = Utils.castView(Utils.findRequiredView(view, R.id.name, "field 'badgeName'"), R.id.name, "field 'badgeName'", TextView.class);
        timeLineHeaderViewHolder.badgePosition = Utils.castView(Utils.findRequiredView(view, R.id.position, "field 'badgePosition'"), R.id.position, "field 'badgePosition'", TextView.class);
        timeLineHeaderViewHolder.time = Utils.castView(Utils.findRequiredView(view, R.id.time_text_view, "field 'time'"), R.id.time_text_view, "field 'time'", TextView.class);
        timeLineHeaderViewHolder.badgeIcon = Utils.castView(Utils.findRequiredView(view, R.id.badge_icon, "field 'badgeIcon'"), R.id.badge_icon, "field 'badgeIcon'", RoundedImageView.class);
        timeLineHeaderViewHolder.badgeLayout = Utils.findRequiredView(view, R.id.badge_layout, "field 'badgeLayout'");
        timeLineHeaderViewHolder.attendeeDescriptionLayout = Utils.findRequiredView(view, R.id.attendee_description_layout, "field 'attendeeDescriptionLayout'");
        // Read as a pixel size from the row view's resources; unbind leaves it as it is because it
        // is a primitive.
        timeLineHeaderViewHolder.iconSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_avatar_size);
    }

    @Override
    public void unbind() {
        TimeLineHeaderViewHolder timeLineHeaderViewHolder = this.target;
        if (timeLineHeaderViewHolder == null) {
            // A second unbind throws, since the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        timeLineHeaderViewHolder.badgeName = null;
        timeLineHeaderViewHolder.badgePosition = null;
        timeLineHeaderViewHolder.time = null;
        timeLineHeaderViewHolder.badgeIcon = null;
        timeLineHeaderViewHolder.badgeLayout = null;
        timeLineHeaderViewHolder.attendeeDescriptionLayout = null;
    }
}
