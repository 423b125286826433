/*
 * Sponsors card delegate. The shared base inflates the features-list card, and
 * createFeatureViewHolder returns a holder whose inner list uses a SponsorListAdapter. The base
 * holder sets the header, the collapse size and the see-all label.
 */
package com.brivivel.android.app.adapters.features.delegates;

import android.view.View;

import com.brivivel.android.app.adapters.features.SponsorListAdapter;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Sponsor;

public class SponsorsListDelegate extends AbstractFeaturesListDelegate<Sponsor, SponsorsFeature> {

    public SponsorsListDelegate(int viewType) {
        super(viewType);
    }

    @Override
    public FeatureListViewHolder<Sponsor, SponsorsFeature> createFeatureViewHolder(View itemView) {
        return new SponsorsListViewHolder(itemView);
    }

    public static class SponsorsListViewHolder extends FeatureListViewHolder<Sponsor, SponsorsFeature> {

        public SponsorsListViewHolder(View itemView) {
            super(itemView, new SponsorListAdapter());
        }
    }

}
