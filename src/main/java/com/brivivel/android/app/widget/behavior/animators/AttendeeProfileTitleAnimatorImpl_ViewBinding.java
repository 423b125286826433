/*
 * Fills the animator's title with the CustomToolbarTitle and recyclerView with the
 * ObservableRecyclerView found in source, after the base binding's own fields, and sets both to
 * null in unbind before the base clears its part.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.view.View;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CustomToolbarTitle;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class AttendeeProfileTitleAnimatorImpl_ViewBinding extends BaseToolbarAnimator_ViewBinding {
  private AttendeeProfileTitleAnimatorImpl target;

  public AttendeeProfileTitleAnimatorImpl_ViewBinding(AttendeeProfileTitleAnimatorImpl target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", CustomToolbarTitle.class);
    // Each lookup fails, naming the field, if the id is absent or its view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
        ObservableRecyclerView.class);
  }

  @Override
  public void unbind() {
    AttendeeProfileTitleAnimatorImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing means a repeated unbind throws instead of clearing
    // twice.
    this.target = null;

    target.title = null;
    target.recyclerView = null;

    super.unbind();
  }
}
