/*
 * Shows a feature's name in a navigation menu row; the row's selection state comes from
 * AbstractNavigationViewHolder.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.base.Feature;

/**
 * A feature row of the navigation menu: the feature's name.
 */
public class FeatureViewHolder extends AbstractNavigationViewHolder<Feature> {

    /**
     * Filled by ButterKnife in AbstractItemViewHolder's constructor, before any onBindData call.
     */
    @BindView(R.id.name) public TextView name;

    public FeatureViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindData(Feature feature) {
        name.setText(feature.name());
    }
}
