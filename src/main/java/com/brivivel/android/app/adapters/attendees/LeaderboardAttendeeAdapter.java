/*
 * Shows ranked attendees in a RecyclerView, with an optional footer row after the last one. The
 * shared AttendeeDelegate binds each row's attendee part, and this adapter then sets the place,
 * its medal icon and the points. swap and setShowFooter both redraw the whole list.
 */
package com.brivivel.android.app.adapters.attendees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AttendeeDelegate;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The leaderboard: one row per ranked attendee (its place, medal, attendee row and points), and
 * an optional footer that tells how to get on it.
 */
public class LeaderboardAttendeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_ITEM = 0;
    private static final int ITEM_VIEW_TYPE_FOOTER = 1;

    private final Context context;
    private final AttendeeDelegate delegate;
    private List<LeaderboardAttendee> items = new ArrayList<>();
    private boolean showFooter;

    public LeaderboardAttendeeAdapter(Context context, FollowBookmarkController bookmarkController) {
        this.context = context;
        delegate = AttendeeDelegate.create(context, bookmarkController, true);
    }

    /**
     * The list is kept as passed, not copied, and the whole list is redrawn.
     */
    public void swap(List<LeaderboardAttendee> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(Action1 onItemClickListener) {
        delegate.setClickListener(onItemClickListener);
    }

    public void setShowFooter(boolean showFooter) {
        // Redraws only when the flag actually changes.
        if (this.showFooter != showFooter) {
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The footer is one extra position after the items: three attendees with the footer give 4
        // rows, position 3 being the footer.
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? ITEM_VIEW_TYPE_ITEM : ITEM_VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
            // footer, which has nothing to bind.
            return new RecyclerView.ViewHolder(
                    inflater.inflate(R.layout.adapter_item_leaderboard_footer, parent, false)) {
            };
        }
        return new AttendeeDelegate.AttendeeViewHolder(
                inflater.inflate(R.layout.adapter_item_leaderboard_attendee, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are left as inflated.
        if (getItemViewType(position) != ITEM_VIEW_TYPE_ITEM) {
            return;
        }
        // The delegate fills the attendee part of the row first; the leaderboard views are set
        // after it.
        delegate.bindListItem(items, position, holder);
        LeaderboardAttendee attendee = items.get(position);

        // The place picks the medal icon and is shown as a plain number; the score is both the
        // plural quantity and the number shown, so a score of 1 gets the singular form of the
        // points text.
        int place = attendee.leaderboardPosition();
        ((ImageView) holder.itemView.findViewById(R.id.rating_position_icon)).setImageResource(Utils.getPlaceIconRes(place));
        ((TextView) holder.itemView.findViewById(R.id.place)).setText(String.valueOf(place));
        ((TextView) holder.itemView.findViewById(R.id.attendee_score))
                .setText(context.getResources().getQuantityString(R.plurals.d_rating_pts, attendee.score(), attendee.score()));
    }
}
