/*
 * Binds a NotificationViewHolder to its row. Each of its five views is found by id, checked and
 * cast into its field. The avatar size is read in pixels from a dimension resource. Unlike the
 * speaker and sponsor bindings, it has no parent binding and implements Unbinder directly. unbind
 * clears the view fields and works only once.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class AbstractNotificationDelegate$NotificationViewHolder_ViewBinding implements Unbinder {
  private AbstractNotificationDelegate.NotificationViewHolder target;

  public AbstractNotificationDelegate$NotificationViewHolder_ViewBinding(
      AbstractNotificationDelegate.NotificationViewHolder target, View source) {
    this.target = target;

    target.mainIcon = Utils.castView(
        Utils.findRequiredView(source, R.id.main_icon, "field 'mainIcon'"), R.id.main_icon, "field 'mainIcon'", android.widget.ImageView.class);
    target.smallIcon = Utils.castView(
        Utils.findRequiredView(source, R.id.small_icon, "field 'smallIcon'"), R.id.small_icon, "field 'smallIcon'", android.widget.ImageView.class);
    // readMark is kept as a plain View, so it needs no cast.
    target.readMark = Utils.findRequiredView(source, R.id.new_notification, "field 'readMark'");
    target.text = Utils.castView(
        Utils.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'", android.widget.TextView.class);
    target.time = Utils.castView(
        Utils.findRequiredView(source, R.id.time_text_view, "field 'time'"), R.id.time_text_view, "field 'time'", android.widget.TextView.class);
    // getDimensionPixelSize gives the notification avatar size in whole pixels for the current
    // density.
    target.dAvatarSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.notification_center_avatar_size);
  }

  @Override
  public void unbind() {
    AbstractNotificationDelegate.NotificationViewHolder target = this.target;
    // A second unbind throws here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared. dAvatarSize is an int and keeps its value.
    target.mainIcon = null;
    target.smallIcon = null;
    target.readMark = null;
    target.text = null;
    target.time = null;
  }
}
