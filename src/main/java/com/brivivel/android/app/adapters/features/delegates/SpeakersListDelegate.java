/*
 * Speakers card delegate. The shared base inflates the features-list card, and
 * createFeatureViewHolder returns a holder whose inner list uses a SpeakerListAdapter. The base
 * holder sets the header, the collapse size and the see-all label.
 */
package com.brivivel.android.app.adapters.features.delegates;

import android.view.View;

import com.brivivel.android.app.adapters.features.SpeakerListAdapter;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;

public class SpeakersListDelegate extends AbstractFeaturesListDelegate<Speaker, SpeakersFeature> {

    public SpeakersListDelegate(int viewType) {
        super(viewType);
    }

    @Override
    public FeatureListViewHolder<Speaker, SpeakersFeature> createFeatureViewHolder(View itemView) {
        return new SpeakersListViewHolder(itemView);
    }

    public static class SpeakersListViewHolder extends FeatureListViewHolder<Speaker, SpeakersFeature> {

        public SpeakersListViewHolder(View itemView) {
            super(itemView, new SpeakerListAdapter());
        }
    }

}
