/*
 * Builds the small tag view shown for one bookmarked item. It inflates the tag layout without
 * attaching it to the parent, sets the title, then styles the icon by the item's concrete type.
 * Sessions hide the icon and show one colour stroke per track; places load a group icon; attendees
 * and speakers get round avatars; sponsors and exhibitors get a wider square logo with a
 * placeholder. For any other type only the title is set, and the icon keeps its layout defaults.
 */
package com.brivivel.android.app.adapters.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.TracksStrokesView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class TagsHelper {
    public static View createTagView(Bookmarkable bookmarkable, ViewGroup parent) {
        Context context = parent.getContext();
        // Passing false together with the parent gives correct layout params but leaves adding the
        // view to the caller.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_tag, parent, false);

        TextView title = (TextView) view.findViewById(R.id.tag_text);
        RoundedImageView icon = (RoundedImageView) view.findViewById(R.id.tag_icon);
        LinearLayout trackLayout = (LinearLayout) view.findViewById(R.id.tag_session_tracks_container);


        title.setText(bookmarkable.getTitle());

        if (bookmarkable instanceof Session) {
            Session session = (Session) bookmarkable;

            icon.setVisibility(View.GONE);

            // An empty track value hides the container; otherwise one stroke view is appended for
            // each resolved track.
            if (session.track().isEmpty()) {
                trackLayout.setVisibility(View.GONE);
            } else {
                List<Track> tracks = session.getTrackList(context);

                for (Track track : tracks) {
                    // Each stroke view fills the container's height, takes its own width, and is
                    // coloured with its track's parsed colour.
                    TracksStrokesView tsw = new TracksStrokesView(context);
                    tsw.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    tsw.setTrackColors(new int[]{track.parseColor()});
                    trackLayout.addView(tsw);
                }

                trackLayout.setVisibility(View.VISIBLE);
            }
        } else if (bookmarkable instanceof Place) {
            // Padding of 4 dp is converted to pixels for the current density, for example 8 px at
            // density 2.
            int p = Utils.dipToPixels(context, 4.0F);
            icon.setPadding(p, p, p, p);
            icon.setOval(false);

            int iconResId = ((Place) bookmarkable).getGroupIcon();
            PicassoProvider.get()
                    .load(iconResId)
                    .into(icon, null);
        } else if (bookmarkable instanceof Attendee) {
            icon.setBackground(null);
            icon.setOval(true);

            // Attendee and speaker avatars are drawn round at 28 dp through AvatarLoader.
            AvatarLoader.with(context)
                    .forItem((Attendee) bookmarkable)
                    .resize(Utils.dipToPixels(context, 28.0F))
                    .into(icon);
        } else if (bookmarkable instanceof Sponsor ||
                bookmarkable instanceof Exhibitor) {
            icon.setOval(false);

            int p = Utils.dipToPixels(context, 2.0F);
            ViewGroup.LayoutParams pr = icon.getLayoutParams();
            // Only the width is widened to 43 dp, so logos get a wider box than other icons while
            // the height stays as the layout sets it.
            pr.width = Utils.dipToPixels(context, 43.0F);
            icon.setLayoutParams(pr);

            icon.setPadding(p, p, p, p);

            RequestCreator iconRequest = PicassoProvider.get()
                    .load(Utils.nullIfEmptyString(bookmarkable.getIconUrl()));

            iconRequest.placeholder(R.drawable.placeholder_organization);
            iconRequest.error(R.drawable.placeholder_organization);

            iconRequest.into(icon, null);
        } else if (bookmarkable instanceof Speaker) {
            icon.setOval(true);
            icon.setBackground(null);

            AvatarLoader.with(context)
                    .forItem((Speaker) bookmarkable)
                    .resize(Utils.dipToPixels(context, 28.0F))
                    .into(icon);
        }

        return view;
    }

    public static class TagViewHolder {
    }
}
