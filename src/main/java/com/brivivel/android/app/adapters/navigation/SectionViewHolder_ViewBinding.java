/*
 * Binds a navigation section row's title text and divider to SectionViewHolder's fields, and
 * clears both in unbind(); a second unbind() throws.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class SectionViewHolder_ViewBinding implements Unbinder {
  private SectionViewHolder target;

  public SectionViewHolder_ViewBinding(SectionViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'", TextView.class);
    // The divider stays a plain View; the lookup throws with the field's name if the id is
    // missing.
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dividerView = null;
  }
}
