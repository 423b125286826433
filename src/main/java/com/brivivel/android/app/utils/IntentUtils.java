package com.brivivel.android.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Hands links, addresses and phone numbers to the apps that open them.
 */
public final class IntentUtils {

    public static void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        safeStartActivity(context, new Intent(Intent.ACTION_VIEW,
                uri.getScheme() == null ? Uri.parse("http://" + url) : uri));
    }

    public static void openVideo(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            safeStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void sendEmail(Context context, String email) {
        if (!TextUtils.isEmpty(email)) {
            safeStartActivity(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
        }
    }

    /**
     * An email to the support address, with the message as its text when there is one.
     */
    public static void sendEmailToSupport(Context context, String message, String email) {
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        safeStartActivity(context, intent);
    }

    /**
     * The address to show for support requests: the given one, or an empty text when there is none.
     */
    public static String getSupportEmail(String email) {
        return TextUtils.isEmpty(email) ? "" : email;
    }

    /**
     * Puts the support address on the clipboard and says so.
     */
    public static void copyEmailToSupport(Context context, String email) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(email, getSupportEmail(email)));
        Toast.makeText(context, R.string.email_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    public static void openMailClient(Context context) {
        final Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(context, intent);
    }

    public static void showDialer(Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            safeStartActivity(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
        }
    }

    /**
     * The app's page in the system settings, where the user can grant what was denied for good.
     */
    public static void openApplicationSettings(Context context) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        safeStartActivity(context, intent);
    }

    /**
     * A new contact filled with the badge's name and the details the event shows (the settings
     * hide some), and the photo when it is a bitmap.
     */
    public static Intent addToContactsIntent(HubSettings settings, BadgeAttributes attributes, Drawable photo) {
        final Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, attributes.name());
        if (!settings.hideProfileEmail) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, attributes.email());
        }
        if (!settings.hideProfilePhone) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, attributes.phone());
        }
        if (!settings.hideProfileCompany) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, attributes.company());
        }
        if (!settings.hideProfilePosition) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, attributes.position());
        }
        if (photo instanceof BitmapDrawable) {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ((BitmapDrawable) photo).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bytes);
            final ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bytes.toByteArray());
            final ArrayList<ContentValues> data = new ArrayList<>();
            data.add(row);
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }
        return intent;
    }

    /**
     * Shows an address in a maps app.
     */
    public static void findLocationOnMap(Activity activity, String address) {
        if (!TextUtils.isEmpty(address)) {
            safeStartActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
        }
    }

    /**
     * A maps app's view of a place at its coordinates, labelled with its address.
     */
    public static Intent getGeoIntent(double lat, double lng, String address) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
                + (TextUtils.isEmpty(address) ? "" : "(" + Uri.encode(address) + ")")));
    }

    /**
     * Turn-by-turn directions to an address in Google Maps.
     */
    public static Intent getGoogleNavigationIntent(String address) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(address)));
    }

    /**
     * Opens the event in the drawer activity, on the stage of the app and event.
     */
    public static Intent createOpenEventIntent(Context context, String appId, String eventId) {
        final Intent intent = new Intent(context, MainActivity.class);
        BaseAppActivity.putArgs(intent, appId, eventId);
        return intent;
    }

    /**
     * Starts the intent, or shows the message when no app takes it.
     */
    public static void safeStartActivity(Activity activity, Intent intent, int noAppMessage) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, noAppMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            timber.log.Timber.w(e, "No app for %s", intent);
        }
    }
}
