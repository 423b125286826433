/*
 * Shows sessions interleaved with LocalDateTime time headers and feeds a sticky header that tracks
 * the current section. setItems turns sessions into displayItems via arrangeSessionsWithHeaders,
 * then derives three section tables from the headers it finds. Section lookups, stable ids, view
 * types and binding all read that same list. An AdapterDelegatesManager routes headers to the time
 * header delegate and sessions to the session delegates. The listener and past-session setters
 * push settings into every session delegate before forcing a rebind.
 */
package com.brivivel.android.app.adapters.guide.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractSessionDelegate;
import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate;
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.StickyHeaderSectionIndexer;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

import rx.functions.Action1;

public abstract class BaseSessionsAdapter extends BaseSessionsAdapterKt implements StickyHeaderSectionIndexer {

    /**
     * The header view type is fixed so getHeaderViewTypes can report it; the manager gives session
     * delegates added without a type other free numbers.
     */
    private static final int HEADER_VIEW_TYPE = 0x0001;
    private final AbstractSessionDelegate[] sessionDelegates;
    public final SessionTimeHeaderDelegate timeHeaderDelegate;
    public final AdapterDelegatesManager<List<?>> delegatesManager;
    public List<Object> displayItems = new ArrayList<>();
    private final IdGenerator<String> mIdGenerator = new IdGenerator<>();
    private Object[] sections;
    /**
     * Holds the list position of each section's header, indexed by section.
     */
    private List<Integer> sectionPositions;
    /**
     * Holds the section index for each list position, with -1 for items before the first header.
     */
    private int[] itemSectionPositions;

    public BaseSessionsAdapter(ZoneId zoneId,
                               SessionTimeHeaderDelegate timeHeaderDelegate,
                               AbstractSessionDelegate... sessionDelegates) {
        super(zoneId);
        this.sessionDelegates = sessionDelegates;
        this.timeHeaderDelegate = timeHeaderDelegate;
        delegatesManager = new AdapterDelegatesManager<>();
        // Passing false means registering a second delegate for this type is an error rather than
        // a silent replacement.
        delegatesManager.addDelegate(HEADER_VIEW_TYPE, false, timeHeaderDelegate);
        for (AbstractSessionDelegate delegate : sessionDelegates) {
            delegatesManager.addDelegate(delegate);
        }
        // Stable ids require getItemId to return the same id for the same session or header across
        // setItems calls.
        setHasStableIds(true);
    }

    /**
     * Returns the position of the last header seen before the matching session. For [H0, s1, s2,
     * H3, s4], s2 gives 0 and s4 gives 3. With no header before the session the result is -1, and
     * if the session is absent the last header in the list is returned.
     */
    public int getHeaderPositionFor(Session session) {
        int headerPosition = -1;
        int position = -1;
        while (++position < displayItems.size()) {
            Object item = displayItems.get(position);
            if (item instanceof LocalDateTime) {
                headerPosition = position;
            }
            if (item instanceof Session && ((Session) item).id().equals(session.id())) {
                break;
            }
        }
        return headerPosition;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    public List<Integer> getHeaderViewTypes() {
        // return all view types which are used for headers
        return Collections.singletonList(HEADER_VIEW_TYPE);
    }

    public boolean isHeaderItem(Object object) {
        return object instanceof LocalDateTime;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes and a missing table give -1 rather than throwing.
        if (sectionIndex < 0 || sectionPositions == null || sectionIndex >= sectionPositions.size()) {
            return -1;
        }

        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (itemSectionPositions == null || itemSectionPositions.length == 0 || position < 0) {
            return -1;
        }

        // positions past the end map to the last item's section
        return itemSectionPositions[position > itemSectionPositions.length - 1 ? itemSectionPositions.length - 1 : position];
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(displayItems, position);
    }

    @Override
    public long getItemId(int position) {
        // NOTE: id stability is important, so we have to take into account what object type
        // is returned from current position and generate id based on object's string id
        final Object item = displayItems.get(position);
        if (item instanceof Session) {
            return mIdGenerator.getId(((Session) item).id());
        } else if (item instanceof LocalDateTime) {
            // Headers are keyed by their epoch second, computed as if in UTC only to get a fixed
            // number, so equal date-times share an id.
            final long epochSeconds = ((LocalDateTime) item).atZone(ZoneOffset.UTC).toEpochSecond();
            return mIdGenerator.getId(Long.toString(epochSeconds));
        } else {
            return mIdGenerator.getId(item.toString());
        }
    }

    private void clearSections() {
        sections = null;
        sectionPositions = null;
        itemSectionPositions = null;
    }

    private void buildSections() {
        // collect the header items as sections and map each item position to its section index

        final ArrayList<Object> sectionHeaders = new ArrayList<>();
        sectionPositions = new ArrayList<>();
        itemSectionPositions = new int[displayItems.size()];

        int position = 0;
        while (position < displayItems.size()) {
            final Object item = displayItems.get(position);
            if (isHeaderItem(item)) {
                sectionHeaders.add(item);
                sectionPositions.add(position);
            }
            // The index is assigned after a possible header add, so a header belongs to its own
            // section. For [H, s, s, H, s], sectionPositions is [0, 3] and itemSectionPositions is
            // [0, 0, 0, 1, 1], while items before any header get -1.
            itemSectionPositions[position] = sectionHeaders.size() - 1;
            ++position;
        }

        sections = new Object[sectionHeaders.size()];
        sectionHeaders.toArray(sections);
    }

    public void prepareStickyHeaderView(StickyHeaderLayout stickyHeaderLayout) {
        // inflate the time header layout into the sticky header container
        final ViewGroup stickyContentView = (ViewGroup) stickyHeaderLayout.findViewById(R.id.sticky_content);

        final int layoutId = timeHeaderDelegate.getLayout();
        // attachToRoot is false, yet the parent is passed so the layout's params are resolved; the
        // view is then added by hand.
        final View stickyHeaderContentView = LayoutInflater.from(stickyHeaderLayout.getContext()).inflate(layoutId, stickyContentView, false);

        stickyContentView.addView(stickyHeaderContentView);
    }

    @Override
    public void updateHeaderView(StickyHeaderLayout stickyHeaderLayout, int sectionIndex) {
        // show the title of the given section in the sticky header
        final TextView sessionDateTextView = (TextView) stickyHeaderLayout.findViewById(R.id.header_text_view);

        final Object[] sections = getSections();
        // The cast relies on isHeaderItem accepting only LocalDateTime, as it does here, and
        // sectionIndex must be a valid section.
        final LocalDateTime dateTime = (LocalDateTime) sections[sectionIndex];

        sessionDateTextView.setText(timeHeaderDelegate.getHeaderTitle(dateTime));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(displayItems, position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegatesManager.onBindViewHolder(displayItems, position, holder, payloads);
    }

    public void setItems(List<Session> items) {
        // Sections are dropped before the list is replaced and rebuilt before notifying, so a
        // rebind or sticky header update never reads tables built from the old list.
        clearSections();
        displayItems.clear();
        displayItems = arrangeSessionsWithHeaders(items);
        buildSections();
        notifyDataSetChanged();
    }

    public void setModificationClickListener(Action1<RegistrationSession> action) {
        // Only registration delegates take the modify action; other session delegates are left
        // unchanged.
        for (AbstractSessionDelegate delegate : sessionDelegates) {
            if (delegate instanceof RegistrationSessionDelegate) {
                ((RegistrationSessionDelegate) delegate).setOnModifyRegistrationAction(action);
            }
        }
        notifyDataSetChanged();
    }

    public void setSessionClickListener(Action1<Session> sessionAction) {
        for (AbstractSessionDelegate delegate : sessionDelegates) {
            // Every session delegate gets the same listener, and the header delegate gets none.
            delegate.setClickListener(sessionAction);
        }
        notifyDataSetChanged();
    }

    public void indicatePastSessions(boolean shouldMarkPastSessions) {
        for (AbstractSessionDelegate delegate : sessionDelegates) {
            // The notifyDataSetChanged call below makes already visible rows re-render with the
            // new marking.
            delegate.shouldIndicatePastSessions(shouldMarkPastSessions);
        }
        notifyDataSetChanged();
    }
}
