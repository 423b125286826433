/*
 * Shows the replies given through swap. Each row gets its author's name, the reply text, a
 * relative time and an avatar. Taps on the avatar and on the text go to click listeners built with
 * this adapter, the row's position and the reply.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.TimeUtils;

import java.util.Collections;

import com.brivivel.android.app.timelinehandlers.ReplyIconClickListener;
import com.brivivel.android.app.timelinehandlers.ReplyTextClickListener;
import java.util.List;

/**
 * The replies under a post: each with its author's avatar and name, its text and how long ago it
 * was written. A tap on the avatar or on the text goes to the listener.
 */
public class RepliesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ReplyActionListener mListener;
    /**
     * One placeholder cache serves every row and is passed, together with the holder, to the
     * avatar loader.
     */
    private final AvatarLoader.Cache avatarCache = new AvatarLoader.Cache();
    /**
     * Starts empty, so getItemCount is 0 before the first swap. A null list passed to swap would
     * make getItemCount throw.
     */
    private List<TimelineDetails.Reply> replies = Collections.emptyList();

    public RepliesAdapter(ReplyActionListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the given list as it is and redraws every row; no per-item change is worked out.
     */
    public void swap(List<TimelineDetails.Reply> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    public List<TimelineDetails.Reply> getReplies() {
        return replies;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_reply, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Rows find their
        // views on each bind instead of caching them in the holder.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimelineDetails.Reply reply = replies.get(position);
        View row = holder.itemView;
        ImageView icon = row.findViewById(R.id.badge_icon);
        TextView text = row.findViewById(R.id.text);
        ((TextView) row.findViewById(R.id.name)).setText(reply.owner.badge().attrs().name());
        text.setText(reply.text);
        ((TextView) row.findViewById(R.id.time_text_view)).setText(reply.createdAt == null ? ""
                : TimeUtils.getRelativeTimeSpanString(reply.createdAt.getTime(), row.getContext()));
        AvatarLoader.with(row.getContext())
                .forItem(reply.owner)
                .resizeDimen(R.dimen.small_photo_size)
                .placeholderCache(avatarCache, holder)
                .into(icon);
        // The position is fixed at bind time, so a row moved without a rebind would report its old
        // position.
        icon.setOnClickListener(new ReplyIconClickListener(this, position, reply));
        text.setOnClickListener(new ReplyTextClickListener(this, position, reply));
    }

    public interface ReplyActionListener {
        void onIconClicked(int position, TimelineDetails.Reply reply);

        void onTextClicked(int position, TimelineDetails.Reply reply);
    }
}
