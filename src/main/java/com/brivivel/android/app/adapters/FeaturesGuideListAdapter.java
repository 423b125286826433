/*
 * Shows each Feature as a guide list row inflated from adapter_item_feature_guide_list: bindView
 * casts the holder and item, and bindFeature sets a tinted icon and the feature's name.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;

public class FeaturesGuideListAdapter extends ImmutableListCustomViewAdapter {

    public FeaturesGuideListAdapter(Context context) {
        super(context, R.layout.adapter_item_feature_guide_list, FeatureViewHolder.class);
    }

    public void bindFeature(FeatureViewHolder holder, Feature feature) {
        // The override color from the rhino resource is set on the view before the icon resource
        // is assigned.
        Utils.setImageViewOverrideColor(holder.iconImageView,
                getContext().getResources().getColor(R.color.rhino));
        holder.iconImageView.setImageResource(FeaturesUtils.getIconResource(getContext(), feature));
        holder.nameTextView.setText(feature.name());
    }

    @Override
    public void bindView(Object viewHolder, Object viewItem, int parentWidth, View proposedView, ViewGroup parent) {
        // The cast throws ClassCastException for any list item that is not a Feature.
        bindFeature((FeatureViewHolder) viewHolder, (Feature) viewItem);
    }

    /**
     * ButterKnife injects both fields from the featureIcon and featureName ids in the inflated
     * row.
     */
    public static class FeatureViewHolder {
        @BindView(R.id.featureIcon) public ImageView iconImageView;
        @BindView(R.id.featureName) public TextView nameTextView;
    }
}
