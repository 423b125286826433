/*
 * Lists Exhibitor items in a sectioned RecyclerView and supplies one-letter titles for a
 * fast-scroll bar. Item holders are created and bound by an AdapterDelegatesManager whose only
 * delegate is an ExhibitorDelegate, registered both normally and as the fallback. The item list
 * and section lookup come from the base adapter. Meet-now state and the click listener are stored
 * on that delegate, and each of those setters requests a full rebind so visible rows reflect the
 * change.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.ExhibitorDelegate;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.List;

import rx.functions.Action1;

public class ExhibitorsAdapter extends BaseSectionedItemAdapter<Exhibitor> implements SectionTitleProvider {

    private final ExhibitorDelegate delegate;
    private final AdapterDelegatesManager<List<?>> delegatesManager;

    public ExhibitorsAdapter(Context context, FollowBookmarkController controller) {
        this(context, controller, true);
    }

    public ExhibitorsAdapter(Context context, FollowBookmarkController controller, List<Exhibitor> items, boolean actionsEnabled) {
        this(context, controller, actionsEnabled);
        setItems(items);
    }

    public ExhibitorsAdapter(Context context, FollowBookmarkController controller, boolean enableActions) {
        super(context);
        this.delegate = ExhibitorDelegate.create(context, controller, enableActions);
        this.delegatesManager = new AdapterDelegatesManager<>();
        this.delegatesManager.addDelegate(delegate);
        // As fallback, the same delegate also handles any item it does not claim, instead of the
        // manager throwing for an unknown type.
        this.delegatesManager.setFallbackDelegate(delegate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        delegatesManager.onBindViewHolder(items, position, viewHolder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // View type 0 is the type the manager assigns to the first delegate added without an
        // explicit type.
        return delegatesManager.onCreateViewHolder(parent, 0);
    }

    @Override
    public String getSectionTitle(int position) {
        // Takes the first character of the section's title, so section "Acme" gives "A". Returns
        // null when there are no sections or the position maps to section -1.
        return getSections() != null && getSectionForPosition(position) >= 0
                ? getSections()[getSectionForPosition(position)].substring(0, 1)
                : null;
    }

    public void setMeetNowAvailable(boolean meetNowAvailable, List<String> roleCodes) {
        delegate.setMeetNowAvailable(meetNowAvailable, roleCodes);
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(Action1<Exhibitor> itemClickListener) {
        this.delegate.setClickListener(itemClickListener);
        notifyDataSetChanged();
    }
}
