/*
 * Binds a SessionReminderController.DialogViewHolder's neutral button and its list of four buttons
 * to views under a source view, and clears both on unbind, which can run only once.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SessionReminderController$DialogViewHolder_ViewBinding implements Unbinder {
  private SessionReminderController.DialogViewHolder target;

  public SessionReminderController$DialogViewHolder_ViewBinding(SessionReminderController.DialogViewHolder target, View source) {
    this.target = target;

    target.neutralBtn = Utils.castView(Utils.findRequiredView(source, R.id.neutral_btn, "field 'neutralBtn'"), R.id.neutral_btn, "field 'neutralBtn'", TextView.class);
    // Each lookup is required and throws when its id is missing, so nothing is filtered out. The
    // list always holds four views, from btn_1 at index 0 through btn_4 at index 3.
    target.buttons = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.btn_1, "field 'buttons'"),
        Utils.findRequiredView(source, R.id.btn_2, "field 'buttons'"),
        Utils.findRequiredView(source, R.id.btn_3, "field 'buttons'"),
        Utils.findRequiredView(source, R.id.btn_4, "field 'buttons'"));
  }

  @Override
  public void unbind() {
    SessionReminderController.DialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.neutralBtn = null;
    target.buttons = null;
  }
}
