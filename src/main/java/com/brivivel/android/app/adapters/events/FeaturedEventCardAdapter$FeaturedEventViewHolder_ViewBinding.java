/*
 * Extends the base event card binding with the featured card's HeaderView. The base constructor
 * binds name and date first, then the header is looked up. unbind clears the header and then calls
 * the base unbind for the rest.
 */
package com.brivivel.android.app.adapters.events;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.header.HeaderView;

import butterknife.internal.Utils;

public class FeaturedEventCardAdapter$FeaturedEventViewHolder_ViewBinding extends EventCardViewHolder_ViewBinding {
  private FeaturedEventCardAdapter.FeaturedEventViewHolder target;

  @UiThread
  public FeaturedEventCardAdapter$FeaturedEventViewHolder_ViewBinding(FeaturedEventCardAdapter.FeaturedEventViewHolder target, View source) {
    super(target, source);

    // This class keeps its own target field, typed as the featured holder, beside the base one.
    this.target = target;

    target.eventCardHeader = Utils.findRequiredViewAsType(source, R.id.event_card_header, "field 'eventCardHeader'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedEventCardAdapter.FeaturedEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventCardHeader = null;

    super.unbind();
  }
}
