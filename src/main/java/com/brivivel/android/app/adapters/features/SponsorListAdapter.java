/*
 * Shows sponsors in a feature list, using the guide's sponsor delegate for both the row layout and
 * the binding.
 */
package com.brivivel.android.app.adapters.features;

import android.view.ViewGroup;

import com.brivivel.android.app.adapters.delegates.SponsorDelegate;
import com.brivivel.android.app.model.features.items.Sponsor;

/**
 * A feature's sponsors, each drawn as the guide's sponsor list draws it.
 */
public class SponsorListAdapter extends AbstractFeaturesAdapter<Sponsor, AbstractFeaturesAdapter.GuideItemViewHolder<Sponsor>> {

    @Override
    public GuideItemViewHolder<Sponsor> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delegate's own holder is wrapped, so onBindData forwards each item to
        // delegate.bindItem.
        SponsorDelegate delegate = SponsorDelegate.create(parent.getContext());
        return new GuideItemViewHolder<>(delegate, delegate.onCreateViewHolder(parent));
    }
}
