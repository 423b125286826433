/*
 * Finds NotificationSettingsFragment's push and sound switches by id, requires each to be a
 * SwitchCompat, and clears both fields on unbind.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

/**
 * Connects NotificationSettingsFragment's two switches to its layout.
 */
public class NotificationSettingsFragment_ViewBinding implements Unbinder {
  private NotificationSettingsFragment target;

  public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field.
    target.pushNotificationsSwitch = Utils.castView(Utils.findRequiredView(source, R.id.push_notifications_switch, "field 'pushNotificationsSwitch'"), R.id.push_notifications_switch, "field 'pushNotificationsSwitch'", SwitchCompat.class);
    target.soundsSwitch = Utils.castView(Utils.findRequiredView(source, R.id.sounds_switch, "field 'soundsSwitch'"), R.id.sounds_switch, "field 'soundsSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotificationSettingsFragment target = this.target;
    // Unbind works once; the target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushNotificationsSwitch = null;
    target.soundsSwitch = null;
  }
}
