/*
 * Lists Sponsor items in a sectioned RecyclerView, with one-letter section titles for a
 * fast-scroll bar. An AdapterDelegatesManager holding one SponsorDelegate, also set as fallback,
 * creates and binds every row from the base adapter's item list. Display options (meet-now
 * availability and showing the sponsor level) and the click listener live on the delegate. Of
 * these, only setMeetNowAvailable requests a rebind here.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.SponsorDelegate;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class SponsorsAdapter extends BaseSectionedItemAdapter<Sponsor> implements SectionTitleProvider {

    private final SponsorDelegate delegate;
    private final AdapterDelegatesManager delegatesManager;

    public SponsorsAdapter(Context context, FollowBookmarkController followController) {
        // Starts with an empty list and actions enabled.
        this(context, followController, Collections.emptyList(), true);
    }

    public SponsorsAdapter(Context context, FollowBookmarkController followController, List<Sponsor> items, boolean actionsEnabled) {
        super(context);
        delegate = SponsorDelegate.create(context, followController, actionsEnabled);
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(delegate);
        delegatesManager.setFallbackDelegate(delegate);
        // Items are set last, once the delegate and manager are in place.
        setItems(items);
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
        return delegatesManager.onCreateViewHolder(parent, 0);
    }

    @Override
    public String getSectionTitle(int position) {
        // A row in section "Zenith" gives "Z". With no sections, or a position outside any
        // section, the result is null.
        return getSections() != null && getSectionForPosition(position) >= 0
                ? getSections()[getSectionForPosition(position)].substring(0, 1)
                : null;
    }

    public void setMeetNowAvailable(boolean meetNowAvailable, List<String> roleCodes) {
        delegate.setMeetNowAvailable(meetNowAvailable, roleCodes);
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(Action1<Sponsor> itemClickListener) {
        this.delegate.setClickListener(itemClickListener);
    }

    /**
     * Only forwards the flag to the delegate; unlike setMeetNowAvailable, it does not call
     * notifyDataSetChanged.
     */
    public void setShowLevel(boolean shouldShow) {
        delegate.setShowLevel(shouldShow);
    }
}
