/*
 * Builds a system insert-or-edit contact intent from an attendee badge, leaving out fields the hub
 * settings hide, and launches it from a toolbar item. bindVCardButton installs the click listener.
 * addToContacts either starts the intent at once or, when the badge has an icon, loads the photo
 * with Picasso into a ContactPhotoTarget that holds the intent and extra rows.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MenuItem;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.Target;

import app.attendee.profile.ContactPhotoTarget;
import app.attendee.profile.VCardMenuItemClickListener;

import java.util.ArrayList;

/**
 * Fills the system "insert or edit contact" screen with the visible fields of a badge.
 */
public class AttendeeVCardController {

    // Keeps the pending photo target referenced while the image loads.
    private Target targetStrongRef = null;

    /**
     * A hidden field is left out entirely rather than put as an empty value.
     */
    private void putVCardExtraInIntent(Intent i, String extraKey, String extraValue, boolean isHidden) {
        if (!isHidden)
            i.putExtra(extraKey, extraValue);
    }

    public boolean addToContacts(
            Badge badge,
            BadgeAttributes attrs,
            HubSettings hubSettings,
            BaseAppActivity hostActivity,
            MenuItem item) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        // The name is always included, whatever the hub settings say. It comes from badge.attrs(),
        // which bindVCardButton also passes as `attrs`.
        putVCardExtraInIntent(intent, ContactsContract.Intents.Insert.NAME, badge.attrs().name(), false);
        putVCardExtraInIntent(intent, ContactsContract.Intents.Insert.PHONE, attrs.phone(), hubSettings.hideProfilePhone);
        putVCardExtraInIntent(intent, ContactsContract.Intents.Insert.EMAIL, attrs.email(), hubSettings.hideProfileEmail);
        putVCardExtraInIntent(intent, ContactsContract.Intents.Insert.COMPANY, attrs.company(), hubSettings.hideProfileCompany);
        putVCardExtraInIntent(intent, ContactsContract.Intents.Insert.JOB_TITLE, attrs.position(), hubSettings.hideProfilePosition);
        putVCardExtraInIntent(intent, ContactsContract.Intents.Insert.POSTAL, attrs.address(), hubSettings.hideProfileLocation);
        putVCardExtraInIntent(intent, ContactsContract.Intents.Insert.NOTES, attrs.bio(), hubSettings.hideProfileBio);

        // Extra data rows beyond the standard insert fields; the website row is added only when
        // the website is non-empty and not hidden.
        ArrayList<ContentValues> data = new ArrayList<>(4);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);

        if (!TextUtils.isEmpty(attrs.website()) && !hubSettings.hideProfileWebsite) {
            ContentValues websiteRow = new ContentValues();
            websiteRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            websiteRow.put(ContactsContract.CommonDataKinds.Website.URL, attrs.website());
            data.add(websiteRow);
        }

        // Cancels the previous click's pending photo load so its target cannot act after a new
        // request starts.
        if (targetStrongRef != null) {
            PicassoProvider.get().cancelRequest(targetStrongRef);
        }
        // With an icon, the photo is loaded at 720x720 into ContactPhotoTarget, which receives the
        // intent; without one, the intent is started immediately.
        if (!Utils.isEmpty(attrs.icon())) {
            targetStrongRef = new ContactPhotoTarget(
                    this,
                    data,
                    hostActivity,
                    intent);
            PicassoProvider.get()
                    .load(attrs.icon())
                    .resize(720, 720)
                    .noFade()
                    .into(targetStrongRef);
        } else {
            IntentUtils.safeStartActivity(hostActivity, intent,
                    R.string.cant_find_app_to_save_contact);
        }
        // Always reports the click as handled.
        return true;
    }

    /**
     * Badge, attrs and settings are captured when bound; binding again replaces the listener with
     * new values.
     */
    public void bindVCardButton(MenuItem menuItem,
                                Badge badge,
                                HubSettings hubSettings,
                                BaseAppActivity activity) {
        final BadgeAttributes attrs = badge.attrs();
        menuItem.setOnMenuItemClickListener(new VCardMenuItemClickListener(this, badge, attrs, hubSettings, activity));
    }
}
