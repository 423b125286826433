package com.brivivel.android.app.adapters.delegates.notifications;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for the section header holder: the event icon, its name and the clear button.
 */
public class NotificationSectionDelegate$HeaderViewHolder_ViewBinding implements Unbinder {
  private NotificationSectionDelegate.HeaderViewHolder target;

  public NotificationSectionDelegate$HeaderViewHolder_ViewBinding(
      NotificationSectionDelegate.HeaderViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.castView(
        Utils.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.castView(
        Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", android.widget.TextView.class);
    target.clearButton = Utils.castView(
        Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton'"), R.id.clear_button, "field 'clearButton'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    NotificationSectionDelegate.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.clearButton = null;
  }
}
