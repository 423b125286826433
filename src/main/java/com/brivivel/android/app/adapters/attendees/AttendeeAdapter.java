/*
 * Turns a list of attendees into one flat list of letter headers (Strings) and attendees for
 * BaseSectionedItemAdapter, and binds every attendee row through a single AttendeeDelegate. The
 * sorting field must be set before setItems, because headers are worked out only there. Click,
 * position and company settings go to the shared delegate, so they apply to all rows it binds.
 */
package com.brivivel.android.app.adapters.attendees;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.AttendeeDelegate;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The attendee list. While a sorting is set ("firstName", "lastName" or "company"), a header with
 * the first letter of that field goes before each run of attendees that share it; without one the
 * list has no headers.
 */
public class AttendeeAdapter extends BaseSectionedItemAdapter<Attendee> {

    private final AdapterDelegatesManager<List<?>> delegatesManager;
    private final AttendeeDelegate delegate;
    private String sorting;

    public AttendeeAdapter(Context context, FollowBookmarkController bookmarkController) {
        this(context, bookmarkController, true);
    }

    public AttendeeAdapter(Context context, FollowBookmarkController bookmarkController, boolean showBookmark) {
        super(context);
        delegate = AttendeeDelegate.create(context, bookmarkController, showBookmark);
        // The delegate is also the fallback, so any item the manager meets is bound by it.
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(delegate);
        delegatesManager.setFallbackDelegate(delegate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // There is one row layout, so the view type passed is always 0.
        return delegatesManager.onCreateViewHolder(parent, 0);
    }

    @Override
    public void setOnItemClickListener(Action1<Attendee> onItemClickListener) {
        delegate.setClickListener(onItemClickListener);
    }

    public void showPosition(boolean show) {
        delegate.setShowPosition(show);
    }

    public void showCompany(boolean show) {
        delegate.setShowCompany(show);
    }

    /**
     * Takes effect at the next setItems call; the current list is not rebuilt.
     */
    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    @Override
    public void setItems(List<Attendee> attendees) {
        List<Object> list = new ArrayList<>();
        // lastSection carries over attendees with no section, so a null section neither adds a
        // header nor breaks a run: an A-attendee, a badgeless one, then another A-attendee give
        // one "A" header.
        String lastSection = null;
        for (Attendee attendee : attendees) {
            String section = sectionOf(attendee);
            // With sorting "lastName" and Adams, Allen, Brown the list becomes "A", Adams, Allen,
            // "B", Brown; input not grouped by letter, such as Adams, Brown, Allen, gets "A"
            // twice.
            if (section != null && !section.equals(lastSection)) {
                list.add(section);
                lastSection = section;
            }
            list.add(attendee);
        }
        // The raw cast lets the mixed header and attendee list through the typed setItems.
        super.setItems((List) list);
    }

    /**
     * The upper-cased first letter of the sorted field, " " when the field is empty, and null when
     * the list is not sorted by a field.
     */
    private String sectionOf(Attendee attendee) {
        if (sorting == null || attendee.badge() == null) {
            return null;
        }
        BadgeAttributes attrs = attendee.badge().attrs();
        String value;
        switch (sorting) {
            case "firstName":
                value = attrs.firstName();
                break;
            case "lastName":
                value = attrs.lastName();
                break;
            case "company":
                value = attrs.company();
                break;
            default:
                return null;
        }
        if (TextUtils.isEmpty(value)) {
            return " ";
        }
        // codePointAt keeps a letter outside the basic plane whole rather than half a surrogate
        // pair; toUpperCase uses the default locale.
        return new String(Character.toChars(value.codePointAt(0))).toUpperCase();
    }
}
