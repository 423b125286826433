/*
 * Ties an EventDescriptionViewHolder's fields to the views of its event description layout. The
 * constructor looks up ten views under source by id and stores each in the matching field of
 * target. unbind() sets those same fields back to null and can run only once. Every looked-up view
 * must exist in the layout, or construction fails before the holder can be used.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.google.android.gms.maps.MapView;

public class EventDescriptionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here marks the bindings as already cleared.
   */
  private EventDescriptionViewHolder target;

  @UiThread
  public EventDescriptionViewHolder_ViewBinding(EventDescriptionViewHolder target, View source) {
    this.target = target;

    // Throws an IllegalStateException that names the field when the id is absent under source or
    // the view is of another type.
    target.vExpandablePanel = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'vExpandablePanel'", ExpandablePanel.class);
    target.vDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'vDescription'", TextView.class);
    // Kept as a plain View, so any view type is accepted for this id.
    target.vShowMoreLayout = Utils.findRequiredView(source, R.id.show_more_layout, "field 'vShowMoreLayout'");
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.eventCardName = Utils.findRequiredViewAsType(source, R.id.event_card_name, "field 'eventCardName'", TextView.class);
    target.eventCardDate = Utils.findRequiredViewAsType(source, R.id.event_card_date, "field 'eventCardDate'", TextView.class);
    target.eventOrganizer = Utils.findRequiredViewAsType(source, R.id.event_organizer, "field 'eventOrganizer'", TextView.class);
    target.locationLayout = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout'");
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddress'", TextView.class);
    target.locationVenue = Utils.findRequiredViewAsType(source, R.id.location_venue, "field 'locationVenue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vExpandablePanel = null;
    target.vDescription = null;
    target.vShowMoreLayout = null;
    target.mapView = null;
    target.eventCardName = null;
    target.eventCardDate = null;
    target.eventOrganizer = null;
    target.locationLayout = null;
    target.locationAddress = null;
    target.locationVenue = null;
  }
}
