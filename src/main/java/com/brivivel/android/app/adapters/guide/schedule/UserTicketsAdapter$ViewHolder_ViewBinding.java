/*
 * Binds a ticket row's checkmark image, description and name to the fields of
 * UserTicketsAdapter.ViewHolder by id, and clears them in unbind().
 */
package com.brivivel.android.app.adapters.guide.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class UserTicketsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserTicketsAdapter.ViewHolder target;

  public UserTicketsAdapter$ViewHolder_ViewBinding(UserTicketsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if its view is absent or not of
    // the requested type.
    target.checkmarkView = Utils.findRequiredViewAsType(source, R.id.checkmark_view, "field 'checkmarkView'", ImageView.class);
    target.ticketDescriptionView = Utils.findRequiredViewAsType(source, R.id.ticket_description, "field 'ticketDescriptionView'", TextView.class);
    target.ticketNameView = Utils.findRequiredViewAsType(source, R.id.ticket_name, "field 'ticketNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserTicketsAdapter.ViewHolder target = this.target;
    // The bindings can be cleared only once; a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkmarkView = null;
    target.ticketDescriptionView = null;
    target.ticketNameView = null;
  }
}
