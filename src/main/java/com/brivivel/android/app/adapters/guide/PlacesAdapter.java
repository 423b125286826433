/*
 * Lists Place items grouped under group names in a sectioned RecyclerView, creating and binding
 * rows through an AdapterDelegatesManager whose single delegate is a PlaceDelegate, also set as
 * fallback. setPlacesGroups rebuilds the shared items list from group/place pairs. The click
 * listener is stored on the delegate, and each change is followed by a full rebind.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.PlaceDelegate;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

import rx.functions.Action1;

public class PlacesAdapter extends BaseSectionedItemAdapter<Place> {
    private final PlaceDelegate placeDelegate;
    private final AdapterDelegatesManager<List<?>> delegatesManager;

    public PlacesAdapter(Context context, FollowBookmarkController followAdapter, boolean actionsEnabled) {
        super(context);

        this.placeDelegate = PlaceDelegate.create(context, followAdapter, actionsEnabled);
        this.delegatesManager = new AdapterDelegatesManager<>();
        this.delegatesManager.addDelegate(placeDelegate);
        this.delegatesManager.setFallbackDelegate(placeDelegate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        delegatesManager.onBindViewHolder(items, position, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return delegatesManager.onCreateViewHolder(parent, 0);
    }

    @Override
    public void setOnItemClickListener(Action1<Place> itemClickListener) {
        placeDelegate.setClickListener(itemClickListener);
        notifyDataSetChanged();
    }

    public void setPlacesGroups(List<Pair<Group, List<Place>>> groups) {
        // Replaces the whole list, and each group's name goes in as its own entry ahead of its
        // places. Groups (A, [p1, p2]) and (B, []) produce [A, p1, p2, B], so an empty group still
        // adds its name.
        items.clear();
        for (Pair<Group, List<Place>> groupPlacesContainer : groups) {
            items.add(groupPlacesContainer.first.name());
            for (Place place : groupPlacesContainer.second) {
                items.add(place);
            }
        }
        notifyDataSetChanged();
    }
}
