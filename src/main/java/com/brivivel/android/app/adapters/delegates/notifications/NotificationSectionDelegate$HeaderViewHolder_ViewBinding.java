/*
 * Fills a notification section header holder with its icon, name and clear button views by id.
 * unbind nulls the three fields so the holder keeps no views afterwards.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NotificationSectionDelegate$HeaderViewHolder_ViewBinding implements Unbinder {
  private NotificationSectionDelegate.HeaderViewHolder target;

  public NotificationSectionDelegate$HeaderViewHolder_ViewBinding(NotificationSectionDelegate.HeaderViewHolder target, View source) {
    this.target = target;

    // The icon must be a RoundedImageView and the other two must be TextViews; a wrong type or an
    // absent id throws IllegalStateException.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearButton'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationSectionDelegate.HeaderViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.clearButton = null;
  }
}
