/*
 * Stores the schedule filter screen's RecyclerView from the inflated layout into its mRecyclerView
 * field, on top of what the parent binding binds. On unbind it nulls that field before handing
 * over to the parent's unbind.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class ScheduleFiltersFragment_ViewBinding extends BaseFilterFragment_ViewBinding {
  private ScheduleFiltersFragment target;

  public ScheduleFiltersFragment_ViewBinding(ScheduleFiltersFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleFiltersFragment target = this.target;
    // A second unbind throws here, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
