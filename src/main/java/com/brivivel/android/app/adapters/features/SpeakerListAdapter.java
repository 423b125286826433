/*
 * Shows speakers in a feature list, using the guide's speaker delegate for both the row layout and
 * the binding.
 */
package com.brivivel.android.app.adapters.features;

import android.view.ViewGroup;

import com.brivivel.android.app.adapters.delegates.SpeakerDelegate;
import com.brivivel.android.app.model.features.items.Speaker;

/**
 * A feature's speakers, each drawn as the guide's speaker list draws it.
 */
public class SpeakerListAdapter extends AbstractFeaturesAdapter<Speaker, AbstractFeaturesAdapter.GuideItemViewHolder<Speaker>> {

    @Override
    public GuideItemViewHolder<Speaker> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delegate's own holder is wrapped, so onBindData forwards each item to
        // delegate.bindItem.
        SpeakerDelegate delegate = SpeakerDelegate.create(parent.getContext());
        return new GuideItemViewHolder<>(delegate, delegate.onCreateViewHolder(parent));
    }
}
