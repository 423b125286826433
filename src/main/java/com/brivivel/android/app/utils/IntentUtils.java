package com.brivivel.android.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivel.android.app.R;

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
