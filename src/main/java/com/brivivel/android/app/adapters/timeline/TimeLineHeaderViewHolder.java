/*
 * Fills the shared header of a timeline entry: the relative creation time, the owner's avatar, the
 * badge name and the company and position line. Views and the icon size are assigned when the base
 * constructor binds, so they are ready before mAvatarCache is set.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

public class TimeLineHeaderViewHolder extends TimelineViewHolder {

    @BindView(R.id.attendee_description_layout)
    public View attendeeDescriptionLayout;
    @BindView(R.id.badge_icon)
    public RoundedImageView badgeIcon;
    @BindView(R.id.badge_layout)
    public View badgeLayout;
    @BindView(R.id.name)
    public TextView badgeName;
    @BindView(R.id.position)
    public TextView badgePosition;
    @BindDimen(R.dimen.toolbar_avatar_size)
    public int iconSize;
    @BindView(R.id.time_text_view)
    public TextView time;
    /**
     * Passed, together with this holder, to the avatar loader's placeholderCache call.
     */
    private AvatarLoader.Cache mAvatarCache;

    public TimeLineHeaderViewHolder(BaseSocialContentAdapter adapter, AvatarLoader.Cache cache, View view) {
        super(adapter, view);
        this.mAvatarCache = cache;
    }

    public void bindView(AbstractTimeLineContentEntry object, Context context) {
        // The time is relative to now, so the text is only as fresh as the last bind.
        this.time.setText(TimeUtils.getRelativeTimeSpanString(object.createdAt.getTime(), context));
        Attendee attendee = object.owner;
        // Needs a non-null owner; the avatar is resized to the toolbar avatar size in pixels.
        AvatarLoader.with(context).forItem(attendee).resize(this.iconSize).placeholderCache(this.mAvatarCache, this).into(this.badgeIcon);
        HubSettings hubSettings = this.getBaseSocialContentAdapter().appSettingsProvider.getHubSettings();
        this.badgeName.setText(object.owner.badge().attrs().name());
        // The position text is built from the badge together with the hub settings read from the
        // adapter's settings provider.
        this.badgePosition.setText(Utils.getAttendeeCompanyPosition(context, object.owner.badge(), hubSettings));
    }
}
