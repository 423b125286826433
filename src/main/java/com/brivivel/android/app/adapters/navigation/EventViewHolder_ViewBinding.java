/*
 * Connects EventViewHolder's annotated view fields to views inside the row layout, and clears them
 * again on unbind.
 */
package com.brivivel.android.app.adapters.navigation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class EventViewHolder_ViewBinding implements Unbinder {
  private EventViewHolder target;

  /**
   * Each required lookup throws if the layout lacks the id or the view has a different class, so
   * the row layout must contain icon, name and checkout views.
   */
  public EventViewHolder_ViewBinding(EventViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);

    Context context = source.getContext();

    ImageView checkoutView = Utils.castView(Utils.findRequiredView(source, R.id.checkout, "field 'checkoutView'"), R.id.checkout, "field 'checkoutView'", ImageView.class);
    ContextCompat.getColor(context, R.color.steel);
  }

  @Override
  public void unbind() {
    EventViewHolder target = this.target;
    // unbind may be called only once; a second call fails because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.icon = null;
    target.name = null;
  }
}
