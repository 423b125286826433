/*
 * View click handler that asks its event code fragment to close itself; the clicked view is not
 * consulted.
 */
package app.eventcard.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.event.EventCodeFragment;

public final class EventCodeCloseListener implements View.OnClickListener {
  public final EventCodeFragment fragment;

  public EventCodeCloseListener(EventCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.closeFragment();
  }
}
