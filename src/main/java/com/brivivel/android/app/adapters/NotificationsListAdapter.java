/*
 * Lists notifications grouped by event, with sticky headers. setItems copies the notifications
 * into a flat list, inserting a NotificationSection wherever the event differs from the previous
 * notification. It then rebuilds the index arrays that the StickyHeaderSectionIndexer methods
 * read. Row types, creation and binding go through an AdapterDelegatesManager that holds a header
 * delegate at view type 0 and five notification delegates. Click listeners are fanned out to those
 * delegates.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.notifications.AnnouncementDelegate;
import com.brivivel.android.app.adapters.delegates.notifications.ChatStoryDelegate;
import com.brivivel.android.app.adapters.delegates.notifications.LikeDelegate;
import com.brivivel.android.app.adapters.delegates.notifications.MentionDelegate;
import com.brivivel.android.app.adapters.delegates.notifications.NotificationSectionDelegate;
import com.brivivel.android.app.adapters.delegates.notifications.ReplyDelegate;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.StickyHeaderSectionIndexer;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import app.adapter.rx.EventIconUrlGetter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class NotificationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderSectionIndexer {

    /**
     * Header data for one group: event id, display name, icon URL and a drawable to show when
     * there is no icon.
     */
    public static class NotificationSection {

        public static String eventIdOf(NotificationSection section) {
            return section.eventId;
        }

        /**
         * Each call loads the placeholder_event drawable anew.
         */
        public static NotificationSection from(Context context, String eventId, String title, String eventIcon) {
            Drawable stubIcon = context.getDrawable(R.drawable.placeholder_event);
            return new NotificationSection(eventId, title, eventIcon, stubIcon);
        }

        public String getEventIcon() {
            return eventIcon;
        }

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public Drawable getStubIcon() {
            return stubIcon;
        }

        private final String eventId;
        private final String eventName;
        private final String eventIcon;
        private final Drawable stubIcon;

        private NotificationSection(String eventId, String eventName, String eventIcon, Drawable stubIcon) {
            this.eventId = eventId;
            this.eventName = eventName;
            this.eventIcon = eventIcon;
            this.stubIcon = stubIcon;
        }

        public static NotificationSection from(Context context, Event event) {
            String eventId = event.id();
            String eventName = event.card().name();
            String eventIcon = (String) Utils.nullSafe(new EventIconUrlGetter(event));
            Drawable stubIcon = context.getDrawable(R.drawable.placeholder_event);
            return new NotificationSection(eventId, eventName, eventIcon, stubIcon);
        }

        /**
         * Builds an app-level header with no event id or icon URL, using the application's name
         * and icon drawable.
         */
        public static NotificationSection from(AppMetadataHelper appMetadataHelper) {
            return new NotificationSection(null, appMetadataHelper.getApplicationName(), null, appMetadataHelper.getApplicationIconDrawable());
        }
    }

    /**
     * Headers are registered at this fixed view type; the other delegates are added without one
     * and receive types from the manager.
     */
    public static final int VIEW_TYPE_HEADER = 0;

    private final AdapterDelegatesManager<List<?>> delegatesManager;
    private final Context context;
    /**
     * Holds NotificationSection headers and Notification rows interleaved; the list object is
     * final and is refilled in place by updateItems.
     */
    private final List<Object> items;
    /**
     * For each adapter position, the index of the section it falls under, or -1 for positions
     * before the first header.
     */
    private int[] itemSections;
    private NotificationSection[] sections;
    /**
     * Entry k is the adapter position of the k-th header.
     */
    private List<Integer> sectionPositions;
    private final IdGenerator<String> idGenerator;
    private final NotificationSectionDelegate sectionDelegate;
    private final AnnouncementDelegate announcementDelegate;
    private final ReplyDelegate replyDelegate;
    private final MentionDelegate mentionDelegate;
    private final LikeDelegate likeDelegate;
    private final ChatStoryDelegate chatStoryDelegate;

    public NotificationsListAdapter(Context context) {
        super();

        setHasStableIds(true);

        this.context = context;
        this.items = new ArrayList<>();
        this.sectionDelegate = new NotificationSectionDelegate();
        this.announcementDelegate = new AnnouncementDelegate();
        this.replyDelegate = new ReplyDelegate();
        this.mentionDelegate = new MentionDelegate();
        this.likeDelegate = new LikeDelegate();
        this.chatStoryDelegate = new ChatStoryDelegate();
        this.idGenerator = new IdGenerator<>();

        AdapterDelegatesManager<List<?>> manager = new AdapterDelegatesManager<>();
        // The false argument forbids replacing a delegate already registered at VIEW_TYPE_HEADER.
        manager.addDelegate(VIEW_TYPE_HEADER, false, sectionDelegate);
        manager.addDelegate(announcementDelegate);
        manager.addDelegate(replyDelegate);
        manager.addDelegate(mentionDelegate);
        manager.addDelegate(likeDelegate);
        manager.addDelegate(chatStoryDelegate);

        this.delegatesManager = manager;
    }

    /**
     * Single pass: each header is recorded before its own position is assigned, so a header maps
     * to its own section. Example: [S0, n1, n2, S1, n3] gives sectionPositions [0, 3],
     * itemSections [0, 0, 0, 1, 1] and sections [S0, S1].
     */
    private void buildSections() {
        List<NotificationSection> sections = new ArrayList<>();
        sectionPositions = new ArrayList<>();
        itemSections = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof NotificationSection) {
                sections.add((NotificationSection) item);
                sectionPositions.add(i);
            }
            itemSections[i] = sections.size() - 1;
        }
        this.sections = new NotificationSection[sections.size()];
        sections.toArray(this.sections);
    }

    private void clearSections() {
        sections = null;
        sectionPositions = null;
        itemSections = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Notifications are keyed by their id and headers by their event id; anything else shares
        // the fixed key "none". All three go through one generator.
        Object item = items.get(position);
        if (item instanceof Notification) {
            return idGenerator.getId(((Notification) item).getId());
        } else if (item instanceof NotificationSection) {
            return idGenerator.getId(NotificationSection.eventIdOf((NotificationSection) item));
        } else {
            return idGenerator.getId("none");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public NotificationSection[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns -1 when the index is out of range or no sections have been built yet.
        if (sectionIndex < 0
                || sectionPositions == null
                || sectionIndex >= sectionPositions.size()) {
            return -1;
        }

        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (itemSections == null || itemSections.length == 0 || position < 0) {
            return -1;
        }

        // Positions past the end are clamped to the last one; with five items, position 9 reads
        // itemSections[4].
        position = position > itemSections.length - 1 ? itemSections.length - 1 : position;

        return itemSections[position];
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    /**
     * Order matters: the list is rebuilt first, then the section index is built from it, then the
     * view is redrawn.
     */
    public void setItems(List<Notification> newItems) {
        updateItems(newItems);
        clearSections();
        buildSections();
        notifyDataSetChanged();
    }

    /**
     * Only reply, mention, like and chat story rows get this listener; announcement rows are not
     * given one here.
     */
    public void setOnItemClickListener(Action1<Notification> listener) {
        replyDelegate.setClickListener(listener);
        mentionDelegate.setClickListener(listener);
        likeDelegate.setClickListener(listener);
        chatStoryDelegate.setClickListener(listener);
    }

    public void setOnSectionClearListener(Action1<NotificationSection> listener) {
        sectionDelegate.setClickListener(listener);
    }

    /**
     * headerPosition indexes getSections(), so it is a section index rather than an adapter
     * position; a new holder is wrapped around the sticky header on each call.
     */
    @Override
    public void updateHeaderView(StickyHeaderLayout stickyHeader, int headerPosition) {
        NotificationSectionDelegate.HeaderViewHolder holder = new NotificationSectionDelegate.HeaderViewHolder(stickyHeader);
        NotificationSection section = getSections()[headerPosition];
        sectionDelegate.bindItem(holder, section);
    }

    /**
     * Consecutive notifications with equal event() values share one header. Example: events A, A,
     * B, A become [S(A), n1, n2, S(B), n3, S(A), n4], so an event that reappears later gets a
     * second header.
     */
    private void updateItems(List<Notification> newItems) {
        items.clear();
        Notification notification;
        Notification previousNotification = null;
        for (Notification item : newItems) {
            notification = item;
            // The first notification always opens a section, so a non-empty result always starts
            // with a header.
            if (previousNotification == null || !notification.event().equals(previousNotification.event())) {
                NotificationSection section = NotificationSection.from(context, notification.event(), notification.eventName(), notification.eventIcon());
                items.add(section);
            }
            items.add(notification);
            previousNotification = notification;
        }
    }
}
