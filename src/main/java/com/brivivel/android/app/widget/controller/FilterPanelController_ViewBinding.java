/*
 * ButterKnife binder for FilterPanelController. The constructor looks up the panel layout and the
 * results count view in source and assigns them to the target. It also wires the clear button so
 * that a debounced click calls target.clear(). unbind() reverses all of this and may run only
 * once.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterPanelController_ViewBinding implements Unbinder {
  private FilterPanelController target;

  private View viewClearButton;

  public FilterPanelController_ViewBinding(final FilterPanelController target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent from
    // source.
    target.mPanelLayout = Utils.findRequiredView(source, R.id.filter_results_layout, "field 'mPanelLayout'");
    target.mResultsCountTextView = Utils.castView(Utils.findRequiredView(source, R.id.results_count_text_view, "field 'mResultsCountTextView'"), R.id.results_count_text_view, "field 'mResultsCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_button, "method 'clear'");
    // The button is kept so unbind() can detach its listener.
    viewClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    FilterPanelController target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelLayout = null;
    target.mResultsCountTextView = null;

    // The listener captured target, so it is removed to release the controller.
    viewClearButton.setOnClickListener(null);
    viewClearButton = null;
  }
}
