/*
 * Renders Attendee rows with an avatar, a name, and optionally position and company, with follow
 * and bookmark state handled by the base class. Instances come only from the create factories. The
 * one-argument form passes a null controller and leaves follow enabled. Position and company stay
 * hidden until their setters turn them on. Each delegate keeps one avatar placeholder cache shared
 * by every row it binds.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;

public class AttendeeDelegate extends BaseFollowableDelegate {

    private final Context context;
    /**
     * One cache per delegate instance, shared by all holders this delegate binds.
     */
    private final AvatarLoader.Cache avatarCache;
    private boolean showPosition;
    private boolean showCompany;

    private AttendeeDelegate(Context context,
                             FollowBookmarkController controller,
                             boolean disableFollow) {
        super(Attendee.class, controller, disableFollow);
        this.context = context;
        avatarCache = new AvatarLoader.Cache();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AttendeeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_attendee, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The casts rely on the holder coming from onCreateViewHolder and the item being an
        // Attendee, the class given to the base constructor.
        AttendeeViewHolder vh = (AttendeeViewHolder) holder;
        Attendee attendee = (Attendee) item;
        BadgeAttributes attrs = attendee.badge().attrs();

        // Loads the avatar resized to dSize pixels, with the holder and the delegate's cache
        // passed for placeholder handling.
        AvatarLoader.with(context)
                .forItem(attendee)
                .resize(vh.dSize)
                .placeholderCache(avatarCache, vh)
                .into(vh.photo);

        Utils.setValueOrHide(attendee.badge().attrs().name(), vh.name);

        bindBookmark(vh, attendee);

        // Both flags default to false. Setting GONE in the else branches means a recycled holder
        // that once showed these fields hides them again.
        if (showPosition) {
            Utils.setValueOrHide(attrs.position(), vh.position);
        } else {
            vh.position.setVisibility(View.GONE);
        }

        if (showCompany) {
            Utils.setValueOrHide(attrs.company(), vh.company);
        } else {
            vh.company.setVisibility(View.GONE);
        }
    }

    public void setShowCompany(boolean value) {
        showCompany = value;
    }

    public void setShowPosition(boolean value) {
        showPosition = value;
    }

    public static AttendeeDelegate create(Context context) {
        // A null controller with disableFollow false.
        return create(context, null, false);
    }

    public static AttendeeDelegate create(Context context,
                                          FollowBookmarkController controller,
                                          boolean disableFollow) {
        return new AttendeeDelegate(context, controller, disableFollow);
    }

    public static class AttendeeViewHolder extends BaseFollowableViewHolder {

        @BindView(R.id.photo_image_view)
        public ImageView photo;

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.position)
        public TextView position;

        @BindView(R.id.company)
        public TextView company;

        /**
         * The large icon size in pixels; the avatar is resized to it in bindItem.
         */
        @BindDimen(R.dimen.icon_large_size)
        public int dSize;

        public AttendeeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
