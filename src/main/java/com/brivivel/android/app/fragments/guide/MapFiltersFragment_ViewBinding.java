/*
 * Adds the filter list's RecyclerView to what the base filter binding sets up. The base
 * constructor runs first, and the base unbind runs last, after this class has cleared its own
 * field.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment_ViewBinding;

public class MapFiltersFragment_ViewBinding extends BaseFilterFragment_ViewBinding {
  private MapFiltersFragment target;

  public MapFiltersFragment_ViewBinding(MapFiltersFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MapFiltersFragment target = this.target;
    // This class keeps its own target, so it rejects a repeated unbind before the base is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
