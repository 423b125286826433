/*
 * Binds a BaseFilterFragment's apply and reset buttons inside the given root view and undoes that
 * binding in unbind. The constructor stores the apply button on the target and gives both buttons
 * debounced click listeners. Apply puts the target's filter data into a result extra named
 * "filter", sets RESULT_OK and finishes the activity. Reset clears that same filter data,
 * refreshes the views and notifies the target. unbind may run only once: it drops the target and
 * both listeners.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BrivivelButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseFilterFragment_ViewBinding implements Unbinder {
  private BaseFilterFragment target;

  private View applyButtonView;

  private View resetButtonView;

  public BaseFilterFragment_ViewBinding(BaseFilterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apply_button, "field 'mApplyButton' and method 'showResults'");
    target.mApplyButton = Utils.castView(view, R.id.apply_button, "field 'mApplyButton'", BrivivelButton.class);
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Hands the current filter back to the calling activity and closes the screen
        Intent intent = new Intent();
        intent.putExtra("filter", target.getFilterData());
        target.getActivity().setResult(Activity.RESULT_OK, intent);
        target.getActivity().finish();
      }
    });
    // The reset button is only given a listener and is not stored on the target, so no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'reset'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getFilterData().clear();
        target.updateViews();
        target.onFilterChanged();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFilterFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyButton = null;

    // Clearing the listeners stops later clicks from reaching a fragment that has been unbound.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
