/*
 * Wires AccessCodeFragment to its inflated layout: two fields get their views, and the submit and
 * help views get click listeners that call the fragment's handlers. unbind reverses all of it.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.ProgressLayout;

public class AccessCodeFragment_ViewBinding implements Unbinder {
  private AccessCodeFragment target;

  private View viewSubmit;

  private View viewHelp;

  public AccessCodeFragment_ViewBinding(final AccessCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails at binding.
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mAccessCode = Utils.findRequiredViewAsType(source, R.id.access_code_edit_text, "field 'mAccessCode'", FloatLabelEditText.class);
    view = Utils.findRequiredView(source, R.id.access_code_submit, "method 'onSubmitClick'");
    viewSubmit = view;
    // The debouncing listener drops taps that arrive before its re-enable step has run on the main
    // thread, so a quick burst does not call onSubmitClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.access_code_help, "method 'onHelpClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccessCodeFragment target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws. The listeners are
    // removed so the views no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.mAccessCode = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
