/*
 * Fills the animator's title and vTitle fields from views in source, after the base binding has
 * filled its own, and clears them in unbind before the base clears its part; a second unbind
 * throws.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.view.View;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CustomToolbarTitle;

public class AbstractGuideItemTitleAnimator_ViewBinding extends BaseToolbarAnimator_ViewBinding {
  private AbstractGuideItemTitleAnimator target;

  public AbstractGuideItemTitleAnimator_ViewBinding(AbstractGuideItemTitleAnimator target, View source) {
    super(target, source);

    this.target = target;

    // Fails when toolbar_title is missing or not a CustomToolbarTitle, naming the field in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", CustomToolbarTitle.class);
    target.vTitle = Utils.findRequiredView(source, R.id.guide_title, "field 'vTitle'");
  }

  @Override
  public void unbind() {
    AbstractGuideItemTitleAnimator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.title = null;
    target.vTitle = null;

    super.unbind();
  }
}
