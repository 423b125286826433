/*
 * Fills the group's recyclerView field from a source view, failing when no view with that id
 * exists, and clears the field again on unbind.
 */
package com.brivivel.android.app.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class BaseHorizontalItemsGroup_ViewBinding implements Unbinder {
  private BaseHorizontalItemsGroup target;

  @UiThread
  public BaseHorizontalItemsGroup_ViewBinding(BaseHorizontalItemsGroup target) {
    this(target, target);
  }

  @UiThread
  public BaseHorizontalItemsGroup_ViewBinding(BaseHorizontalItemsGroup target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHorizontalItemsGroup target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
