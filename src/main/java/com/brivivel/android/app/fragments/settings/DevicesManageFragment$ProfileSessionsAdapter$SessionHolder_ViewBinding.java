/*
 * Fills a device session row's last-active text, device name and logout view from the row layout,
 * and releases all three on unbind.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class DevicesManageFragment$ProfileSessionsAdapter$SessionHolder_ViewBinding implements Unbinder {
  private DevicesManageFragment.ProfileSessionsAdapter.SessionHolder target;

  public DevicesManageFragment$ProfileSessionsAdapter$SessionHolder_ViewBinding(DevicesManageFragment.ProfileSessionsAdapter.SessionHolder target, View source) {
    this.target = target;

    // Both texts must be TextViews; the logout view may be any View, since only a plain lookup is
    // done for it.
    target.mLastActive = Utils.findRequiredViewAsType(source, R.id.device_last_active, "field 'mLastActive'", TextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mLogout = Utils.findRequiredView(source, R.id.device_logout, "field 'mLogout'");
  }

  @Override
  public void unbind() {
    DevicesManageFragment.ProfileSessionsAdapter.SessionHolder target = this.target;
    // Clearing target first makes unbind work once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLastActive = null;
    target.mDeviceName = null;
    target.mLogout = null;
  }
}
