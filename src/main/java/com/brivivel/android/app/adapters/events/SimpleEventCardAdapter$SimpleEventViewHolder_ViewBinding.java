/*
 * Adds the simple card's circle view and icon to the base event card binding. The base constructor
 * binds name and date before these two are looked up.
 */
package com.brivivel.android.app.adapters.events;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class SimpleEventCardAdapter$SimpleEventViewHolder_ViewBinding extends EventCardViewHolder_ViewBinding {
  private SimpleEventCardAdapter.SimpleEventViewHolder target;

  @UiThread
  public SimpleEventCardAdapter$SimpleEventViewHolder_ViewBinding(SimpleEventCardAdapter.SimpleEventViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The circle view only has to exist; the icon must be an ImageView.
    target.circlePitView = Utils.findRequiredView(source, R.id.circle_pit_view, "field 'circlePitView'");
    target.eventCardIcon = Utils.findRequiredViewAsType(source, R.id.event_card_icon, "field 'eventCardIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // This class's own target guards its two fields; the base unbind, called last, checks its own
    // target and clears name and date.
    SimpleEventCardAdapter.SimpleEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlePitView = null;
    target.eventCardIcon = null;

    super.unbind();
  }
}
