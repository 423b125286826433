/*
 * Exhibitors card delegate. The shared base inflates the features-list card, and
 * createFeatureViewHolder returns a holder whose inner list uses an ExhibitorListAdapter. The base
 * holder sets the header, the collapse size and the see-all label.
 */
package com.brivivel.android.app.adapters.features.delegates;

import android.view.View;

import com.brivivel.android.app.adapters.features.ExhibitorListAdapter;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;

public class ExhibitorsListDelegate extends AbstractFeaturesListDelegate<Exhibitor, ExhibitorsFeature> {

    public ExhibitorsListDelegate(int viewType) {
        super(viewType);
    }

    @Override
    public FeatureListViewHolder<Exhibitor, ExhibitorsFeature> createFeatureViewHolder(View itemView) {
        return new ExhibitorsListViewHolder(itemView);
    }

    public static class ExhibitorsListViewHolder extends FeatureListViewHolder<Exhibitor, ExhibitorsFeature> {

        public ExhibitorsListViewHolder(View itemView) {
            super(itemView, new ExhibitorListAdapter());
        }
    }

}
