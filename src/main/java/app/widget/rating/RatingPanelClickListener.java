/*
 * Click handler for the rating panel that forwards the click to the panel controller's
 * login-required flow. It passes along the clicked view, the subscriptions container, the activity
 * and the rating target details.
 */
package app.widget.rating;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.widget.controller.RatingPanelController;

import lombok.RequiredArgsConstructor;

import rx.subscriptions.CompositeSubscription;

@RequiredArgsConstructor
public final class RatingPanelClickListener implements View.OnClickListener {
  public final RatingPanelController panel;
  public final CompositeSubscription subscriptions;
  public final BaseAppActivity activity;
  public final String targetId;
  public final String ratingType;
  public final String ratingSource;

  @Override
  public void onClick(View v) {
    panel.showLoginRequired(subscriptions, activity, targetId, ratingType, ratingSource, v);
  }
}
