/*
 * Binds one booth row for a speaker, exhibitor, sponsor or session item into a BoothContentHolder
 * built from the booth_item layout. swap records whether any item in the current list is not a
 * Speaker. bindBoothItem reads that flag to size the header column, so a list of only speakers
 * keeps a narrow header. It then branches on the item's runtime type and restyles the recycled
 * icon view each time: speaker avatars load through AvatarLoader, organization logos through
 * Picasso, and sessions get a drawn date drawable.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.SessionDateDrawable;
import com.brivivel.android.app.widget.TracksCirclesView;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;

import java.util.List;

public class BoothContentAdapter extends ImmutableListCustomViewAdapter {

    /**
     * A single placeholder cache owned by the adapter and passed to every speaker avatar load.
     */
    private final AvatarLoader.Cache mAvatarCache = new AvatarLoader.Cache();

    /**
     * Written only by swap; it stays false until a list is swapped in, so until then every header
     * uses the regular icon size.
     */
    private boolean hasWideIcons;

    public BoothContentAdapter(Context context) {
        super(context, R.layout.booth_item, BoothContentHolder.class);
    }

    /**
     * Holder views are recycled, so each branch sets padding, background, foreground, shape and
     * image again. An item of any other type gets only the visibility and width settings at the
     * top and keeps the previous row's text and icon.
     */
    public void bindBoothItem(BoothContentHolder holder, Parcelable item) {

        // These are reset first because only the session branch shows the tracks and only the
        // session branch hides the type label.
        holder.mTracks.setVisibility(View.GONE);
        holder.mBoothType.setVisibility(View.VISIBLE);

        // the header is wide if any item in the list is not a speaker
        holder.mBoothHeader.getLayoutParams().width = hasWideIcons
                ? holder.mLargeIconSize : holder.mIconSize;

        // speakers and sessions get the regular icon size, other items the large one
        if (item instanceof Speaker || item instanceof Session) {
            holder.mBoothIcon.getLayoutParams().width = holder.mIconSize;
        } else {
            holder.mBoothIcon.getLayoutParams().width = holder.mLargeIconSize;
        }

        holder.mBoothHeader.invalidate();
        holder.mBoothIcon.invalidate();

        if (item instanceof Speaker) {
            Speaker speaker = (Speaker) item;
            // A non-empty featureName overrides the label; a null or empty one falls back to the
            // bound speaker_feature string.
            String type = TextUtils.isEmpty(speaker.featureName()) ? holder.speaker : speaker.featureName();
            holder.mBoothType.setText(type);
            holder.mBoothName.setText(speaker.getTitle());
            holder.mBoothIcon.setPadding(0, 0, 0, 0);
            holder.mBoothIcon.setBackground(null);
            holder.mBoothIcon.setForeground(getContext().getDrawable(R.drawable.fg_icon_circle_border));
            holder.mBoothIcon.setOval(true);
            AvatarLoader.with(getContext())
                    .forItem(speaker)
                    .resize(holder.mIconSize)
                    .placeholderCache(mAvatarCache, holder)
                    .into(holder.mBoothIcon);

        } else if (item instanceof Exhibitor || item instanceof Sponsor) {
            // Organizations get a rounded border, mPadding on every side and a non-oval shape; the
            // Picasso request below uses one drawable both while loading and on failure.
            holder.mBoothIcon.setBackgroundResource(R.drawable.bg_icon_rounded_border_small_radius);
            holder.mBoothIcon.setForeground(getContext().getDrawable(R.drawable.fg_icon_rounded_border_small_radius));
            holder.mBoothIcon.setCornerRadiusDimen(R.dimen.radius_small);
            holder.mBoothIcon.setPadding(holder.mPadding, holder.mPadding, holder.mPadding, holder.mPadding);
            holder.mBoothIcon.setOval(false);
            final String iconUrl;
            if (item instanceof Exhibitor) {
                Exhibitor exhibitor = (Exhibitor) item;
                iconUrl = exhibitor.getIconUrl();
                String type = TextUtils.isEmpty(exhibitor.featureName()) ?
                        holder.exhibitor : exhibitor.featureName();
                holder.mBoothType.setText(type);
                holder.mBoothName.setText(exhibitor.getTitle());
            } else {
                Sponsor sponsor = (Sponsor) item;
                String type = TextUtils.isEmpty(sponsor.featureName()) ? holder.sponsor : sponsor.featureName();
                iconUrl = sponsor.getIconUrl();
                holder.mBoothType.setText(type);
                holder.mBoothName.setText(sponsor.getTitle());
            }
            PicassoProvider.get()
                    .load(iconUrl)
                    .error(R.drawable.placeholder_organization)
                    .placeholder(R.drawable.placeholder_organization)
                    .into(holder.mBoothIcon);

        } else if (item instanceof Session) {
            holder.mTracks.setVisibility(View.VISIBLE);
            holder.mBoothIcon.setBackground(null);
            holder.mBoothIcon.setForeground(getContext().getDrawable(R.drawable.fg_icon_rounded_border_small_radius));
            holder.mBoothIcon.setCornerRadiusDimen(R.dimen.radius_small);
            holder.mBoothIcon.setPadding(0, 0, 0, 0);
            holder.mBoothIcon.setOval(false);
            Session session = (Session) item;

            // Sessions read their feature name from settings() rather than from the item, with the
            // bound session_feature string as the fallback.
            String type = TextUtils.isEmpty(session.settings().featureName()) ?
                    holder.session : session.settings().featureName();
            holder.mBoothType.setText(type);
            holder.mBoothType.setVisibility(View.GONE);
            holder.mBoothName.setText(session.getTitle());
            // Tracks are shown only when the session has at least one track.
            holder.mTracks.setVisibility(session.track().isEmpty() ? View.GONE : View.VISIBLE);
            Utils.setupSessionTracksColors(getContext(),holder.mTracks, session);

            SessionDateDrawable drawable = new SessionDateDrawable(getContext(), session);
            drawable.setBackgroundSize(holder.mIconSize);
            // Cancelling any pending Picasso load into this recycled view keeps an earlier
            // exhibitor or sponsor request from replacing the date drawable when it completes.
            PicassoProvider.get().cancelRequest(holder.mBoothIcon);
            holder.mBoothIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public void swap(List list) {
        // wide icons are needed as soon as one item is not a speaker
        super.swap(list);
        // A null list leaves hasWideIcons at its previous value, and an empty list reaches the
        // last line and sets it to false. Example: [Speaker, Session] stops at the Session and
        // sets true; [Speaker, Speaker] sets false.
        if (list == null) return;
        for (Object item : list) {
            if (!(item instanceof Speaker)) {
                hasWideIcons = true;
                return;
            }
        }
        hasWideIcons = false;
    }

    @Override
    public void bindView(Object viewHolder, Object viewItem, int parentWidth, View proposedView, ViewGroup parent) {
        // The item must be Parcelable or this cast throws; bindBoothItem then decides by its
        // concrete type.
        bindBoothItem((BoothContentHolder) viewHolder, (Parcelable)viewItem);
    }

    public static class BoothContentHolder {
        @BindView(R.id.boothHeader)
        public View mBoothHeader;
        @BindView(R.id.tracks)
        public TracksCirclesView mTracks;
        @BindView(R.id.boothIcon)
        public RoundedForegroundImageView mBoothIcon;
        @BindView(R.id.boothType)
        public TextView mBoothType;
        @BindView(R.id.boothName)
        public TextView mBoothName;
        @BindDimen(R.dimen.organization_icon_size_large)
        public int mLargeIconSize;
        @BindDimen(R.dimen.organization_icon_size_medium)
        public int mIconSize;
        @BindDimen(R.dimen.organization_icon_padding)
        public int mPadding;
        @BindString(R.string.speaker_feature)
        public String speaker;
        @BindString(R.string.exhibitor_feature)
        public String exhibitor;
        @BindString(R.string.sponsor_feature)
        public String sponsor;
        @BindString(R.string.session_feature)
        public String session;
    }

}
