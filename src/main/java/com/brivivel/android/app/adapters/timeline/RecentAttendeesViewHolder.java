/*
 * Binds the recent-attendees row. The five avatar slots are filled in order from the item's top
 * list, slots past its end lose their click listener, and a plural count of the other recents is
 * shown only when it is above zero.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ViewCollections;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.utils.AvatarLoader;

import com.brivivel.android.app.timelinehandlers.RecentAttendeeClickListener;
import com.brivivel.android.app.timelinehandlers.RecentAttendeesVisibilityAction;

import java.util.Arrays;
import java.util.List;

/**
 * The attendees who joined most recently: up to five avatars, each opening its attendee, and how
 * many more joined.
 */
public class RecentAttendeesViewHolder extends TimelineViewHolder {

    public static final int INIT_MARKER = 0;

    private final List<ImageView> icons;
    private final TextView othersCount;

    public RecentAttendeesViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent) {
        super(adapter, createView(parent));
        // Slot order is the order of the ids here, and slot i shows top.get(i).
        icons = Arrays.asList(
                itemView.findViewById(R.id.recent_attendee_1),
                itemView.findViewById(R.id.recent_attendee_2),
                itemView.findViewById(R.id.recent_attendee_3),
                itemView.findViewById(R.id.recent_attendee_4),
                itemView.findViewById(R.id.recent_attendee_5));
        othersCount = itemView.findViewById(R.id.recent_attendees_others);
    }

    private static View createView(ViewGroup parent) {
        ViewGroup wrapper = inflateTimelineItemLayout(parent);
        LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_recent_attendees, wrapper, true);
        return wrapper;
    }

    @Override
    public void bindView(TimeLineItem timeLineItem, Context context) {
        RecentAttendeeItem item = (RecentAttendeeItem) timeLineItem;
        List<AttendeeStripped> top = item.topRecents();
        // Slot visibility is left to the action built from top; the loop below sets only images
        // and listeners.
        ViewCollections.run(icons, new RecentAttendeesVisibilityAction(top));
        int size = context.getResources().getDimensionPixelSize(R.dimen.icon_small_size);
        for (int i = 0; i < icons.size(); i++) {
            ImageView icon = icons.get(i);
            // With three top attendees, slots 0 to 2 get an avatar and a listener, and slots 3 and
            // 4 get a null listener, so a recycled row cannot open a previous attendee. If top had
            // more than five entries, only the first five would be used.
            if (i < top.size()) {
                AvatarLoader.with(context).forItem(top.get(i)).resize(size).into(icon);
                icon.setOnClickListener(new RecentAttendeeClickListener(this, top.get(i)));
            } else {
                icon.setOnClickListener(null);
            }
        }
        // The others list repeats the top ones when there are no more than five.
        int others = item.otherRecents() == top ? 0 : item.otherRecents().size();
        // The text is set even when the view is hidden. With 7 others it shows the plural form for
        // 7; with 0 the view is gone.
        othersCount.setVisibility(others > 0 ? View.VISIBLE : View.GONE);
        othersCount.setText(context.getResources().getQuantityString(R.plurals.recent_attendees_others, others, others));
    }
}
