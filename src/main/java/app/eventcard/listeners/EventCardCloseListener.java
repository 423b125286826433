/*
 * View click handler that asks its event card fragment to close itself; the clicked view is not
 * consulted.
 */
package app.eventcard.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.event.EventCardFragment;

public final class EventCardCloseListener implements View.OnClickListener {
  public final EventCardFragment fragment;

  public EventCardCloseListener(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.closeFragment();
  }
}
