/*
 * Menu click listener that hands the badge, its attributes, the hub settings, the activity and the
 * clicked item to the vCard controller's addToContacts.
 */
package app.attendee.profile;

import android.view.MenuItem;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeVCardController;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;

public final class VCardMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final AttendeeVCardController controller;
    public final Badge badge;
    public final BadgeAttributes attributes;
    public final HubSettings settings;
    public final BaseAppActivity activity;

    public VCardMenuItemClickListener(AttendeeVCardController controller,
                                      Badge badge,
                                      BadgeAttributes attributes,
                                      HubSettings settings,
                                      BaseAppActivity activity) {
        this.controller = controller;
        this.badge = badge;
        this.attributes = attributes;
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // All stored state goes to the controller unchanged; the listener does no checks of its
        // own.
        controller.addToContacts(badge, attributes, settings, activity, item);
        // Returning true marks the click as consumed, so Android does not pass it on to other
        // handling such as onOptionsItemSelected.
        return true;
    }
}
