/*
 * Fills the three fields and the cancel view from the layout, and routes taps on the submit view
 * to onSubmitClick. The constructor and unbind pair up: each field set in one is nulled in the
 * other, and the submit listener is removed.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.FloatLabelEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects the credentials form's three fields, its cancel button and its submit action to the
 * layout; the screens that extend the form use it.
 */
public class AbstractCredentialsModifyFragment_ViewBinding implements Unbinder {
  private AbstractCredentialsModifyFragment target;

  /**
   * Held so unbind can remove the click listener the constructor set.
   */
  private View submitView;

  public AbstractCredentialsModifyFragment_ViewBinding(final AbstractCredentialsModifyFragment target,
      View source) {
    this.target = target;

    View view;
    // Finds the view, throwing if the id is absent, then casts it to FloatLabelEditText, throwing
    // with the field's name if it has another type.
    target.firstEditText = Utils.castView(Utils.findRequiredView(source, R.id.first_edit_text, "field 'firstEditText'"), R.id.first_edit_text, "field 'firstEditText'", FloatLabelEditText.class);
    target.secondEditText = Utils.castView(Utils.findRequiredView(source, R.id.second_edit_text, "field 'secondEditText'"), R.id.second_edit_text, "field 'secondEditText'", FloatLabelEditText.class);
    target.thirdEditText = Utils.castView(Utils.findRequiredView(source, R.id.third_edit_text, "field 'thirdEditText'"), R.id.third_edit_text, "field 'thirdEditText'", FloatLabelEditText.class);
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one is handled, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    AbstractCredentialsModifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind throws.
    this.target = null;

    target.firstEditText = null;
    target.secondEditText = null;
    target.thirdEditText = null;
    target.cancelButton = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
