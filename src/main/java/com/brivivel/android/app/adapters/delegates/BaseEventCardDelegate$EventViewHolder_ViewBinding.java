/*
 * Fills an event card holder's five view fields from its layout by id and nulls them in unbind.
 * The icon, name and date views must be of the types given, while checkout and the circle view
 * only need to exist. Any missing id throws IllegalStateException naming the field.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseEventCardDelegate$EventViewHolder_ViewBinding implements Unbinder {
  private BaseEventCardDelegate.EventViewHolder target;

  @UiThread
  public BaseEventCardDelegate$EventViewHolder_ViewBinding(BaseEventCardDelegate.EventViewHolder target, View source) {
    this.target = target;

    target.eventCardIcon = Utils.findRequiredViewAsType(source, R.id.event_card_icon, "field 'eventCardIcon'", ImageView.class);
    target.eventCardName = Utils.findRequiredViewAsType(source, R.id.event_card_name, "field 'eventCardName'", TextView.class);
    target.eventCardDate = Utils.findRequiredViewAsType(source, R.id.event_card_date, "field 'eventCardDate'", TextView.class);
    target.eventCardCheckout = Utils.findRequiredView(source, R.id.event_card_checkout, "field 'eventCardCheckout'");
    target.circlePitView = Utils.findRequiredView(source, R.id.circle_pit_view, "field 'circlePitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEventCardDelegate.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.eventCardIcon = null;
    target.eventCardName = null;
    target.eventCardDate = null;
    target.eventCardCheckout = null;
    target.circlePitView = null;
  }
}
