/*
 * Looks up RequestDemoFragment's collapsing toolbar, expanded subtitle, toolbar and three
 * FloatLabelEditText fields in the source view by id, and stores each in the fragment's field. It
 * also sends taps on the request_demo view to onRequestDemoClick. The constructor does all the
 * binding in one pass, and unbind undoes it by clearing the fields and removing the listener.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects RequestDemoFragment's toolbar, form fields and request button to its layout.
 */
public class RequestDemoFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null means the binding is already released.
   */
  private RequestDemoFragment target;

  /**
   * Kept only so unbind can take the click listener back off the same view.
   */
  private View requestDemoView;

  public RequestDemoFragment_ViewBinding(final RequestDemoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view has another type, so a layout mismatch fails at bind time.
    target.vCollapsingToolbarLayout = Utils.castView(Utils.findRequiredView(source, R.id.collapsing_toolbar, "field 'vCollapsingToolbarLayout'"), R.id.collapsing_toolbar, "field 'vCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.vExpandedSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.expanded_subtitle, "field 'vExpandedSubtitle'"), R.id.expanded_subtitle, "field 'vExpandedSubtitle'", TextView.class);
    target.vToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'vToolbar'"), R.id.toolbar, "field 'vToolbar'", Toolbar.class);
    target.vName = Utils.castView(Utils.findRequiredView(source, R.id.name_edit_text, "field 'vName'"), R.id.name_edit_text, "field 'vName'", FloatLabelEditText.class);
    target.vEmail = Utils.castView(Utils.findRequiredView(source, R.id.email_edit_text, "field 'vEmail'"), R.id.email_edit_text, "field 'vEmail'", FloatLabelEditText.class);
    target.vCompany = Utils.castView(Utils.findRequiredView(source, R.id.company_edit_text, "field 'vCompany'"), R.id.company_edit_text, "field 'vCompany'", FloatLabelEditText.class);
    view = Utils.findRequiredView(source, R.id.request_demo, "method 'onRequestDemoClick'");
    requestDemoView = view;
    // The debouncing listener drops a tap that arrives before the main thread has finished
    // handling the previous one, so a quick double tap calls onRequestDemoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestDemoClick();
      }
    });
  }

  @Override
  public void unbind() {
    RequestDemoFragment target = this.target;
    // A second unbind throws here instead of dereferencing a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCollapsingToolbarLayout = null;
    target.vExpandedSubtitle = null;
    target.vToolbar = null;
    target.vName = null;
    target.vEmail = null;
    target.vCompany = null;

    // The listener holds the fragment, so it is removed before the view reference is dropped.
    requestDemoView.setOnClickListener(null);
    requestDemoView = null;
  }
}
