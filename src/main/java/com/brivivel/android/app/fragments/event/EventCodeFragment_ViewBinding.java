/*
 * Looks up the code screen's close button, code field, submit button and error text in the source
 * view and stores them in the fragment's fields. unbind clears those four fields again.
 */
package com.brivivel.android.app.fragments.event;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class EventCodeFragment_ViewBinding implements Unbinder {
  private EventCodeFragment target;

  @UiThread
  public EventCodeFragment_ViewBinding(EventCodeFragment target, View source) {
    this.target = target;

    // The close and submit buttons are bound as plain Views. Only the field and the error text are
    // type-checked.
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.event_code_edit_text, "field 'codeEditText'", EditText.class);
    target.submitButton = Utils.findRequiredView(source, R.id.event_code_submit_button, "field 'submitButton'");
    target.errorView = Utils.findRequiredViewAsType(source, R.id.event_code_error, "field 'errorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCodeFragment target = this.target;
    // The first unbind nulls the target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.codeEditText = null;
    target.submitButton = null;
    target.errorView = null;
  }
}
