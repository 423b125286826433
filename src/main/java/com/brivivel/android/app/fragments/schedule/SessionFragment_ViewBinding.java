/*
 * Fills SessionFragment's recommendation pager, dots indicator, recommendations container, scroll
 * view, content layout and coordinator from its inflated layout, and reads two dimension resources
 * into pixel fields. The parent binding runs first and clears last, so the base fragment's views
 * are set before these and still set while these are cleared.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.RecyclerViewDotsIndicator;

import butterknife.internal.Utils;

public class SessionFragment_ViewBinding extends BaseSessionFragment_ViewBinding {
  /**
   * Held only until unbind, which nulls it and uses that null to detect a second call.
   */
  private SessionFragment target;

  public SessionFragment_ViewBinding(SessionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required view throws if its id is missing from the layout or the view has a different
    // class, so a layout change fails here rather than later as a null field.
    target.vSessionRecommendationsPager = Utils.castView(Utils.findRequiredView(source, R.id.session_recommendations_pager, "field 'vSessionRecommendationsPager'"), R.id.session_recommendations_pager, "field 'vSessionRecommendationsPager'", RecyclerView.class);
    target.vIndicator = Utils.castView(Utils.findRequiredView(source, R.id.session_recommendations_indicator, "field 'vIndicator'"), R.id.session_recommendations_indicator, "field 'vIndicator'", RecyclerViewDotsIndicator.class);
    target.vSessionRecommendationsContainer = Utils.castView(Utils.findRequiredView(source, R.id.session_recommendations_container, "field 'vSessionRecommendationsContainer'"), R.id.session_recommendations_container, "field 'vSessionRecommendationsContainer'", LinearLayout.class);
    target.vScrollView = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view, "field 'vScrollView'"), R.id.scroll_view, "field 'vScrollView'", NestedScrollView.class);
    target.sessionContentLayout = Utils.castView(Utils.findRequiredView(source, R.id.session_content_layout, "field 'sessionContentLayout'"), R.id.session_content_layout, "field 'sessionContentLayout'", LinearLayout.class);
    target.coordinatorLayout = Utils.castView(Utils.findRequiredView(source, R.id.coordinator_layout, "field 'coordinatorLayout'"), R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // Pixel sizes are taken from the dimension resources for the current screen density; being
    // ints, they are left as they are in unbind.
    target.recommendationsPagerLeftRightPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.recommendations_pager_left_right_padding);
    target.dBetweenRecommendationsMargin = source.getContext().getResources().getDimensionPixelSize(R.dimen.between_recommendations_margin);
  }

  @Override
  public void unbind() {
    SessionFragment target = this.target;
    // A second unbind fails at once instead of nulling an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSessionRecommendationsPager = null;
    target.vIndicator = null;
    target.vSessionRecommendationsContainer = null;
    target.vScrollView = null;
    target.sessionContentLayout = null;
    target.coordinatorLayout = null;

    super.unbind();
  }
}
