/*
 * Opens a web page in a custom tab whose toolbar takes the given colour. The privacy policy and
 * terms of service go through the same path, with their URLs read from string resources and the
 * gunmetal colour.
 */
package com.brivivel.android.app.utils;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.brivivel.android.app.R;

/**
 * Opens web pages in a custom tab, with the toolbar in the caller's colour.
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    public static void openBrowser(Activity activity, int toolbarColor, String url) {
        final CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setToolbarColor(toolbarColor)
                .build();
        // The URL is parsed as given; no scheme is added.
        intent.launchUrl(activity, Uri.parse(url));
    }

    public static void showPrivacyPolicy(Activity activity) {
        openBrowser(activity, activity.getColor(R.color.gunmetal), activity.getString(R.string.privacy_policy_url));
    }

    public static void showTermsOfService(Activity activity) {
        openBrowser(activity, activity.getColor(R.color.gunmetal), activity.getString(R.string.terms_of_service_url));
    }
}
