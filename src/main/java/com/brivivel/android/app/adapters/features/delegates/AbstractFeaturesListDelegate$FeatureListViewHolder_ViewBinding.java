/*
 * Connects a feature list row's RecyclerView, header title and "see all" text to the holder's
 * fields by id, and nulls them again in unbind(). A missing view, or one of the wrong type, makes
 * construction throw an IllegalStateException that names the field. unbind() throws if the
 * bindings were already cleared.
 */
package com.brivivel.android.app.adapters.features.delegates;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class AbstractFeaturesListDelegate$FeatureListViewHolder_ViewBinding implements Unbinder {
  private AbstractFeaturesListDelegate.FeatureListViewHolder target;

  @UiThread
  public AbstractFeaturesListDelegate$FeatureListViewHolder_ViewBinding(AbstractFeaturesListDelegate.FeatureListViewHolder target, View source) {
    this.target = target;

    // Typed as RecyclerView, so the row layout must place one under this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adapter_item_features_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.adapter_item_features_list_tv_header_title, "field 'titleView'", TextView.class);
    target.seeAllView = Utils.findRequiredViewAsType(source, R.id.adapter_item_features_list_tv_header_see_all, "field 'seeAllView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractFeaturesListDelegate.FeatureListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleView = null;
    target.seeAllView = null;
  }
}
