/*
 * Extends the guide item binding with the details screen's title, subtitle, rating row, app bar
 * and toolbar title, plus a list of the sections shown below the description. The parent binding
 * runs first in the constructor and is unbound last.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CustomToolbarTitle;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the BaseDetailsFragment views into its public fields and clears them again in unbind.
 */
public class BaseDetailsFragment_ViewBinding extends GuideItemFragment_ViewBinding {
  private BaseDetailsFragment target;

  public BaseDetailsFragment_ViewBinding(BaseDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'mTitleView'", TextView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.guide_subtitle, "field 'mSubtitleView'", TextView.class);
    // The rating row is bound as a plain View with no type check.
    target.mRatingLayout = Utils.findRequiredView(source, R.id.rating_layout, "field 'mRatingLayout'");
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbarLayout'", AppBarLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleView'", CustomToolbarTitle.class);
    // Both lookups are required, so a missing view throws instead of being filtered out. The list
    // therefore holds the documents layout and then the maps layout.
    target.belowDescriptionViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.documents_layout, "field 'belowDescriptionViews'"),
        Utils.findRequiredView(source, R.id.maps_layout, "field 'belowDescriptionViews'"));
  }

  @Override
  public void unbind() {
    BaseDetailsFragment target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSubtitleView = null;
    target.mRatingLayout = null;
    target.appbarLayout = null;
    target.titleView = null;
    target.belowDescriptionViews = null;

    // The parent's fields are cleared after this class's own, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
