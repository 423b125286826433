/*
 * Shows a list of AboutSection items in a RecyclerView by routing view creation and binding
 * through an AdapterDelegatesManager that holds a single AboutSectionDelegate. The list itself is
 * kept by the base adapter and read back with getItems() when binding. Click handling is set on
 * the delegate, so rows pick up the listener when they are bound.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.adapters.delegates.AboutSectionDelegate;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

import rx.functions.Action1;

public class AboutAdapter extends ListRecyclerViewAdapter<AboutSection, RecyclerView.ViewHolder> {

    /**
     * Kept as a field so the click listener can be set on it after construction.
     */
    private final AboutSectionDelegate aboutSectionDelegate;
    private final AdapterDelegatesManager adapterDelegatesManager;

    public AboutAdapter(Context context) {
        aboutSectionDelegate = new AboutSectionDelegate(context);
        adapterDelegatesManager = new AdapterDelegatesManager<>();
        adapterDelegatesManager.addDelegate(aboutSectionDelegate);
    }

    /**
     * Runs the one-argument constructor first so the delegate manager exists before swap fills the
     * list.
     */
    public AboutAdapter(Context context, List<AboutSection> items) {
        this(context);
        swap(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        adapterDelegatesManager.onBindViewHolder(getItems(), position, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapterDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    public void setOnClicklListener(Action1<AboutSection> onClicklListener) {
        aboutSectionDelegate.setClickListener(onClicklListener);
    }
}
