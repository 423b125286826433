/*
 * No-argument action that forwards to the event card presenter's openLocation; the presenter is
 * read from the fragment each time it runs.
 */
package app.eventcard.listeners;

import com.brivivel.android.app.fragments.event.EventCardFragment;

import rx.functions.Action0;

public final class EventCardOpenLocationAction implements Action0 {
  public final EventCardFragment fragment;

  public EventCardOpenLocationAction(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.eventCardPresenter.openLocation();
  }
}
