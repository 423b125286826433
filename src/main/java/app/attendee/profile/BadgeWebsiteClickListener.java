/*
 * Click handler that opens a browser on the badge's website, using the clicked view's Context; the
 * website is read from the badge on each click.
 */
package app.attendee.profile;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class BadgeWebsiteClickListener implements View.OnClickListener {

    public final BadgeAttributes badge;

    public BadgeWebsiteClickListener(BadgeAttributes badge) {
        this.badge = badge;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.openBrowser(v.getContext(), badge.website());
    }
}
