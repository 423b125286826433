/*
 * Binds the name and date TextViews shared by the event card holders, and clears them in unbind.
 * The featured and simple card bindings extend this class and rely on it for those two fields.
 */
package com.brivivel.android.app.adapters.events;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventCardViewHolder_ViewBinding implements Unbinder {
  private EventCardViewHolder target;

  @UiThread
  public EventCardViewHolder_ViewBinding(EventCardViewHolder target, View source) {
    this.target = target;

    target.eventCardName = Utils.findRequiredViewAsType(source, R.id.event_card_name, "field 'eventCardName'", TextView.class);
    target.eventCardDate = Utils.findRequiredViewAsType(source, R.id.event_card_date, "field 'eventCardDate'", TextView.class);
  }

  /**
   * Subclasses clear their own fields and then call this to clear name and date.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventCardName = null;
    target.eventCardDate = null;
  }
}
