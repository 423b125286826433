/*
 * Shows exhibitors in a feature list, using the guide's exhibitor delegate for both the row layout
 * and the binding.
 */
package com.brivivel.android.app.adapters.features;

import android.view.ViewGroup;

import com.brivivel.android.app.adapters.delegates.ExhibitorDelegate;
import com.brivivel.android.app.model.features.items.Exhibitor;

/**
 * A feature's exhibitors, each drawn as the guide's exhibitor list draws it.
 */
public class ExhibitorListAdapter extends AbstractFeaturesAdapter<Exhibitor, AbstractFeaturesAdapter.GuideItemViewHolder<Exhibitor>> {

    @Override
    public GuideItemViewHolder<Exhibitor> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delegate's own holder is wrapped, so onBindData forwards each item to
        // delegate.bindItem.
        ExhibitorDelegate delegate = ExhibitorDelegate.create(parent.getContext());
        return new GuideItemViewHolder<>(delegate, delegate.onCreateViewHolder(parent));
    }
}
