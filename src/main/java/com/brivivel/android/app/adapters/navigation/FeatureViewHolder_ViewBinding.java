/*
 * Binds FeatureViewHolder.name to the row's TextView and clears it in unbind(), which throws if
 * the binding is already cleared.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class FeatureViewHolder_ViewBinding implements Unbinder {
  private FeatureViewHolder target;

  public FeatureViewHolder_ViewBinding(FeatureViewHolder target, View source) {
    this.target = target;

    // Finds the view first and then casts it; if either step fails, it throws with the field's
    // name.
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    FeatureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
