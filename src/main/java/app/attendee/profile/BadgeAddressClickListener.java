/*
 * Click handler that shows the badge's address on a map through IntentUtils.findLocationOnMap,
 * using the activity stored at construction rather than the clicked view's context.
 */
package app.attendee.profile;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class BadgeAddressClickListener implements View.OnClickListener {

    public final BaseAppActivity activity;
    public final BadgeAttributes badge;

    public BadgeAddressClickListener(BaseAppActivity activity, BadgeAttributes badge) {
        this.activity = activity;
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        // The address is read from the badge at click time, not when the listener is built.
        IntentUtils.findLocationOnMap(activity, badge.address());
    }
}
