/*
 * Dialog click handler that tells the event card presenter to ignore the event and then closes the
 * card fragment, whichever button triggered it.
 */
package app.eventcard.listeners;

import android.content.DialogInterface;

import com.brivivel.android.app.fragments.event.EventCardFragment;

public final class EventCardIgnoreEventListener implements DialogInterface.OnClickListener {
  public final EventCardFragment fragment;

  public EventCardIgnoreEventListener(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.eventCardPresenter.ignoreEvent();
    fragment.closeFragment();
  }
}
