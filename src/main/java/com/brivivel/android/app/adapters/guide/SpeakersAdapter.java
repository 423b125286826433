/*
 * Lists Speaker items in a sectioned RecyclerView and gives a fast-scroll bar the first letter of
 * each position's section. Holders are created and bound by an AdapterDelegatesManager with one
 * SpeakerDelegate, registered both normally and as fallback, over the item list held by the base
 * adapter. The click listener is handed straight to the delegate without requesting a rebind.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.SpeakerDelegate;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.List;

import rx.functions.Action1;

public class SpeakersAdapter extends BaseSectionedItemAdapter<Speaker> implements SectionTitleProvider {

    private final AdapterDelegatesManager<List<?>> delegatesManager;
    private final SpeakerDelegate delegate;

    public SpeakersAdapter(Context context, FollowBookmarkController followAdapter) {
        this(context, followAdapter, true);
    }

    public SpeakersAdapter(Context context, FollowBookmarkController followAdapter, List<Speaker> items, boolean actionsEnabled) {
        this(context, followAdapter, actionsEnabled);
        setItems(items);
    }

    /**
     * The other constructors funnel into this one, and actionsEnabled defaults to true when it is
     * not given.
     */
    public SpeakersAdapter(Context context, FollowBookmarkController followAdapter, boolean actionsEnabled) {
        super(context);
        delegate = SpeakerDelegate.create(context, followAdapter, actionsEnabled);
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
        // The payload variant lets the delegate apply partial updates instead of a full rebind
        // when notify calls carry payloads.
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return delegatesManager.onCreateViewHolder(parent, 0);
    }

    @Override
    public String getSectionTitle(int position) {
        // A position in section "Brown" yields "B". Null is returned when sections are absent or
        // the position has no section (-1).
        return getSections() != null && getSectionForPosition(position) >= 0
                ? getSections()[getSectionForPosition(position)].substring(0, 1)
                : null;
    }

    @Override
    public void setOnItemClickListener(Action1<Speaker> itemClickListener) {
        this.delegate.setClickListener(itemClickListener);
    }
}
