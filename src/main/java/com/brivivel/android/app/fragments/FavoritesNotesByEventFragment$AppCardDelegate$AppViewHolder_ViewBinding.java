/*
 * Binds an app card holder's icon, name and date views from its item view and clears them again on
 * unbind.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class FavoritesNotesByEventFragment$AppCardDelegate$AppViewHolder_ViewBinding implements Unbinder {
  private FavoritesNotesByEventFragment.AppCardDelegate.AppViewHolder target;

  public FavoritesNotesByEventFragment$AppCardDelegate$AppViewHolder_ViewBinding(
      FavoritesNotesByEventFragment.AppCardDelegate.AppViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the item layout lacks the id or holds a view of another type.
    target.eventCardIcon = Utils.findRequiredViewAsType(source, R.id.event_card_icon, "field 'eventCardIcon'", ImageView.class);
    target.eventCardName = Utils.findRequiredViewAsType(source, R.id.event_card_name, "field 'eventCardName'", TextView.class);
    target.eventCardDate = Utils.findRequiredViewAsType(source, R.id.event_card_date, "field 'eventCardDate'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesNotesByEventFragment.AppCardDelegate.AppViewHolder target = this.target;
    // A second unbind throws, since the target reference is nulled before the holder's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventCardIcon = null;
    target.eventCardName = null;
    target.eventCardDate = null;
  }
}
