/*
 * Handles the add_to_contacts toolbar item. It builds a contacts intent from the fragment's
 * current hub settings, the badge's attributes and the drawable in the fragment's photo view. It
 * then launches that intent through IntentUtils.safeStartActivity, passing a string resource to
 * use when no app can handle it.
 */
package app.adapters.chat;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.fragments.chat.ChatParticipantFragment;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.conftgv0vh.R;

public final class AddToContactsMenuListener implements Toolbar.OnMenuItemClickListener {
    public final ChatParticipantFragment fragment;
    public final Badge badge;

    public AddToContactsMenuListener(ChatParticipantFragment chatParticipantFragment, Badge badge) {
        this.fragment = chatParticipantFragment;
        this.badge = badge;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Any other item id returns false, which leaves the click unconsumed for other handlers.
        if (menuItem.getItemId() != R.id.add_to_contacts) {
            return false;
        }
        // Settings, attributes and the photo drawable are all read at click time, so the intent
        // uses the values current when the item is tapped.
        HubSettings settings = this.fragment.appSettingsCursor.getState().settings();
        BadgeAttributes attributes = this.badge.attrs();
        IntentUtils.safeStartActivity(this.fragment.getBaseActivity(),
                IntentUtils.addToContactsIntent(settings, attributes, this.fragment.photoImageView.getDrawable()),
                R.string.cant_find_app_to_save_contact);
        return true;
    }
}
