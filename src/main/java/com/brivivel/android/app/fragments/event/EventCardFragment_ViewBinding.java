/*
 * Looks up the event card screen's list, join button, close button and progress bar in the source
 * view and stores them in the fragment's public fields. unbind later clears the same four fields
 * so the fragment no longer holds the views.
 */
package com.brivivel.android.app.fragments.event;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class EventCardFragment_ViewBinding implements Unbinder {
  private EventCardFragment target;

  @UiThread
  public EventCardFragment_ViewBinding(EventCardFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.joinButton = Utils.findRequiredViewAsType(source, R.id.event_card_join_button, "field 'joinButton'", Button.class);
    // The close button and progress bar are bound as plain Views with no type check, so any view
    // type under these ids is accepted.
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCardFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.joinButton = null;
    target.closeButton = null;
    target.progressBar = null;
  }
}
