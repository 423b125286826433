/*
 * Continues a rate-or-review request after the login flow reports back. An unfinished login routes
 * to the create-profile screen, while a finished one switches the activity to rate-or-review
 * content for the stored target id, rating type and source.
 */
package app.widget.rating;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.RateReviewParams;
import com.brivivel.android.app.utils.FlowUtils;

import lombok.RequiredArgsConstructor;

import rx.functions.Action1;

@RequiredArgsConstructor
public final class RateReviewLoginHandler implements Action1<FlowUtils.LoginAction> {
  public final BaseAppActivity activity;
  public final String targetId;
  public final String ratingType;
  public final String ratingSource;

  @Override
  public void call(FlowUtils.LoginAction action) {
    if (!FlowUtils.loginComplete(action)) {
      // The action is resolved first, so the profile screen gets the follow-up step.
      FlowUtils.showCreateProfileFragment(FlowUtils.resolveLoginAction(action), activity);
    } else {
      activity.contentSwitcher().switchContent(ContentTypes.RATE_OR_REVIEW,
              new RateReviewParams(targetId, ratingType, ratingSource));
    }
  }
}
