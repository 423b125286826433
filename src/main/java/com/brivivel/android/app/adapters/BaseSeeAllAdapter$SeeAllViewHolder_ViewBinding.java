/*
 * Finds the "show all" floating action button in a row's view and stores it in the holder. unbind
 * clears the button and throws if it is called a second time.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseSeeAllAdapter$SeeAllViewHolder_ViewBinding implements Unbinder {
  private BaseSeeAllAdapter.SeeAllViewHolder target;

  @UiThread
  public BaseSeeAllAdapter$SeeAllViewHolder_ViewBinding(BaseSeeAllAdapter.SeeAllViewHolder target, View source) {
    this.target = target;

    target.fabShowAll = Utils.findRequiredViewAsType(source, R.id.fab_show_all, "field 'fabShowAll'", FloatingActionButton.class);
  }

  /**
   * Marked CallSuper, so an unbind that overrides this one must call it for the button to be
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseSeeAllAdapter.SeeAllViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabShowAll = null;
  }
}
