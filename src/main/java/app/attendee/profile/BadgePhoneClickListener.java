/*
 * Click handler that opens the dialer with the badge's phone number, taking the Context from the
 * clicked view, so no activity needs to be stored.
 */
package app.attendee.profile;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class BadgePhoneClickListener implements View.OnClickListener {

    public final BadgeAttributes badge;

    public BadgePhoneClickListener(BadgeAttributes badge) {
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.showDialer(v.getContext(), badge.phone());
    }
}
