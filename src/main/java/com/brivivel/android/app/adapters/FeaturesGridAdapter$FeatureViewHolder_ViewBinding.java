/*
 * Finds a feature tile's icon and name views and stores them in the holder, then clears both on
 * unbind. If either id is missing from the layout, or is bound to another view type, construction
 * throws.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class FeaturesGridAdapter$FeatureViewHolder_ViewBinding implements Unbinder {
  private FeaturesGridAdapter.FeatureViewHolder target;

  public FeaturesGridAdapter$FeatureViewHolder_ViewBinding(FeaturesGridAdapter.FeatureViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.featureIcon, "field 'iconImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.featureName, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturesGridAdapter.FeatureViewHolder target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.nameTextView = null;
  }
}
