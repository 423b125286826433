package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Header row showing the owner's avatar, badge name, company and position, and relative creation
 * time.
 */
public class TimeLineHeaderViewHolder extends TimelineViewHolder {

    @BindView
    public View attendeeDescriptionLayout;
    @BindView
    public RoundedImageView badgeIcon;
    @BindView
    public View badgeLayout;
    @BindView
    public TextView badgeName;
    @BindView
    public TextView badgePosition;
    @BindDimen
    public int iconSize;
    @BindView
    public TextView time;
    private AvatarLoader.Cache mAvatarCache;

    public TimeLineHeaderViewHolder(BaseSocialContentAdapter adapter, AvatarLoader.Cache cache, View view) {
        super(adapter, view);
        this.mAvatarCache = cache;
    }

    /**
     * Needs createdAt and owner to be non-null; a null owner throws at badge().
     */
    public void bindView(AbstractTimeLineContentEntry object, Context context) {
        this.time.setText(TimeUtils.getRelativeTimeSpanString(object.createdAt.getTime(), context));
        Attendee attendee = object.owner;
        // The avatar is resized to iconSize pixels, which is bound from toolbar_avatar_size.
        AvatarLoader.with(context).forItem(attendee).resize(this.iconSize).placeholderCache(this.mAvatarCache, this).into(this.badgeIcon);
        HubSettings hubSettings = this.getBaseSocialContentAdapter().appSettingsProvider.getHubSettings();
        this.badgeName.setText(object.owner.badge().attrs().name());
        this.badgePosition.setText(Utils.getAttendeeCompanyPosition(context, object.owner.badge(), hubSettings));
    }
}
