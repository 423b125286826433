package app.attendee.profile;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeInfoController;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

/**
 * Shows or hides the score and leaderboard place views from a (shown, position, score) triple. If
 * the first element is false, both are hidden. Otherwise the score always shows, and the place row
 * shows only when the range check passes.
 */
public final class ScorePlaceUpdater implements Action1<Triple<Boolean, Integer, Integer>> {

  public final AttendeeInfoController controller;
  public final BaseAppActivity activity;

  public ScorePlaceUpdater(AttendeeInfoController controller, BaseAppActivity activity) {
    this.controller = controller;
    this.activity = activity;
  }

  @Override
  public final void call(Triple<Boolean, Integer, Integer> data) {
    AttendeeInfoController c = controller;
    if (data.first) {
      // The score serves as both the plural quantity and the format argument, so 1 and 40 pick
      // their matching plural forms.
      c.scoreTextView.setText(activity.getResources().getQuantityString(R.plurals.d_rating_pts, data.third, data.third));
      c.scoreTextView.setVisibility(View.VISIBLE);
      // nullSafe falls back to FALSE, so the place row stays hidden when PageRangeCheck gives no
      // usable result.
      if (Utils.nullSafe(new PageRangeCheck(data.second, data.third), Boolean.FALSE)) {
        c.placeLayout.setVisibility(View.VISIBLE);
        c.placeTextView.setText(String.valueOf(data.second));
        // Places 1 and 3 get white text and every other place gets steel, each set next to its own
        // place icon.
        c.placeTextView.setTextColor(activity.getResources().getColor(
            (data.second == 1 || data.second == 3) ? android.R.color.white : R.color.steel));
        c.placeIcon.setImageResource(Utils.getPlaceIconRes(data.second));
      } else {
        c.placeLayout.setVisibility(View.GONE);
      }
    } else {
      // A false first element, such as LeaderboardSwitch's (false, -1, -1), hides both views and
      // ignores the numbers.
      c.scoreTextView.setVisibility(View.GONE);
      c.placeLayout.setVisibility(View.GONE);
    }
  }
}
