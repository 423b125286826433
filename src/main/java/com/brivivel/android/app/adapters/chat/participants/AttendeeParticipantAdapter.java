/*
 * Shows attendees grouped under letter headers, with an optional trailing progress row, and
 * supplies section titles to a fast scroller. setItemsWithSections flattens a list of attendees
 * into one items list of header strings, each followed by its attendees. The three delegates
 * registered in delegatesManager pick the view type, create and bind every row from that same
 * items list. showProgress adds or removes a progress item at the end of the list.
 */
package com.brivivel.android.app.adapters.chat.participants;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.AttendeeParticipantDelegate;
import com.brivivel.android.app.adapters.delegates.ProgressDelegate;
import com.brivivel.android.app.adapters.delegates.SectionHeaderDelegate;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.Utils;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;
import java.util.List;

public class AttendeeParticipantAdapter extends BaseSectionedItemAdapter<Attendee>
        implements SectionTitleProvider {


    /**
     * View type ids under which the delegates are registered with the manager.
     */
    private static final int HEADER = 0;
    private static final int PARTICIPANT = 1;
    private static final int PROGRESS = 2;

    private final int progressSize;

    private final AdapterDelegatesManager<List<?>> delegatesManager;
    private final AttendeeParticipantDelegate participantDelegate;


    public AttendeeParticipantAdapter(Context context,
                                      AttendeeParticipantDelegate.Selector selector,
                                      HubSettings settings) {
        super(context);
        // 32 dp converted to pixels once; used as the size of every progress item.
        progressSize = Utils.dipToPixels(context, 32);

        // The settings store hide flags, so they are negated into show flags for company and
        // position.
        participantDelegate = new AttendeeParticipantDelegate(selector,
                !settings.hideProfileCompany,
                !settings.hideProfilePosition
        );

        final AdapterDelegatesManager<List<?>> delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(HEADER, false, SectionHeaderDelegate.create(context, R.layout.adapter_item_default_header));
        delegatesManager.addDelegate(PARTICIPANT, false, participantDelegate);
        delegatesManager.addDelegate(PROGRESS, false, new ProgressDelegate());
        this.delegatesManager = delegatesManager;
    }

    /**
     * Rows are created and bound through delegatesManager in the onCreateViewHolder and
     * onBindViewHolder overrides below, not through these item hooks.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // no op
    }

    @Override
    public int getItemViewType(int position) {
        // The manager returns the type of the first delegate whose isForViewType accepts this
        // item, so headers, attendees and the progress item map to their own delegates.
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public String getSectionTitle(int position) {
        // Stays null when there are no sections or the position maps to a negative section index.
        String title = null;
        if (getSections() != null && getSectionForPosition(position) >= 0) {
            title = getSections()[getSectionForPosition(position)];
        }
        return title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        delegatesManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegatesManager.onViewDetachedFromWindow(holder);
    }

    /**
     * Headers are the first code point of each badge name, uppercased; an empty or null name falls
     * under a single-space header. Only adjacent runs are merged, so the input must already be
     * sorted by name or a letter will repeat. Example: [Anna, alex, Bob] gives "A" at i=0 with
     * from=0. At i=1, 'a' equals "A" ignoring case, so nothing is added. At i=2, 'B' differs, so
     * items 0..2 and then "B" are added and from becomes 2. After the loop, Bob is appended: ["A",
     * Anna, alex, "B", Bob].
     */
    public void setItemsWithSections(List<Attendee> items) {
        List<Object> sections = new ArrayList<>();

        String lastSection = null;
        String currSection;
        // Starting from at size means an empty input appends subList(0, 0), leaving sections
        // empty.
        int from = items.size();
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).badge().attrs().name();
            if (TextUtils.isEmpty(name)) {
                currSection = " ";
            } else {
                // codePointAt keeps a surrogate pair together, so a first character outside the
                // Basic Multilingual Plane forms a single header, not half of one.
                int codePoint = Character.codePointAt(name, 0);
                currSection = new String(Character.toChars(codePoint));
            }

            if (lastSection == null) {
                sections.add(currSection.toUpperCase());
                lastSection = currSection;
                from = 0;
            } else {
                if (currSection.compareToIgnoreCase(lastSection) != 0) {
                    sections.addAll(items.subList(from, i));
                    sections.add(currSection.toUpperCase());
                    from = i;
                    lastSection = currSection;
                }
            }
        }

        sections.addAll(items.subList(from, items.size()));
        // The raw cast lets the mixed list of header strings and attendees pass as the base
        // class's item list.
        super.setItems((List) sections);
    }

    public void showProgress(boolean show) {
        // Scans from the end and removes at most one existing progress item before optionally
        // adding one. Calling showProgress(true) again therefore moves the progress item to the
        // end instead of stacking a second one.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof ProgressDelegate.ProgressItem) {
                items.remove(i);
                break;
            }
        }
        if (show) {
            items.add(new ProgressDelegate.ProgressItem(progressSize));
        }
        // A full refresh, since the last position has been removed, added, or both.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }
}
