/*
 * Sets up push messaging. attemptToRegisterGCM checks Google Play services and, only when they are
 * usable, starts fetchAndRegisterFCM. That method fetches a device token off the main thread,
 * registers it through RpcApi and stores the returned id with the app version code in default
 * shared preferences. checkPlayServices turns an unavailable-services result into a GcmError that
 * holds a message, an action label and an optional recovery intent. The three register*Channel
 * methods create notification channels and do nothing unless Utils.isAtLeastO() is true, and the
 * only shared state is a static SerialSubscription holding the current registration.
 */
package com.brivivel.android.app.gcm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import app.push.token.DeviceRegistrar;
import app.push.token.TokenErrorLogger;
import app.push.token.TokenFetcher;
import app.push.token.TokenToSingle;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.Subscription;
import rx.subscriptions.SerialSubscription;

import timber.log.Timber;
import rx.schedulers.Schedulers;

/**
 * Util for Google Cloud Messaging.
 */
public class GcmUtils {
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Channel ids passed to NotificationChannel by the matching register methods below.
     */
    public static final String SOCIAL_STORY_CHANNEL = "channel_social_story";
    public static final String ANNOUNCEMENT_CHANNEL = "channel_announcement";
    public static final String CHAT_CHANNEL = "channel_chat";

    /**
     * Holds the newest registration chain; setting a new one unsubscribes the previous, so
     * repeated calls keep only the latest registration running.
     */
    private static final SerialSubscription fcmDeviceRegistrationSubscription = new SerialSubscription();
    /**
     * Request code for the recovery PendingIntent built in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Used in to store the application version in Shared Preferences.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Used in to store the registration ID in {@link android.content.SharedPreferences}
     */
    private static final String PROPERTY_REG_ID = "registration_id";

    public static void attemptToRegisterGCM(Activity activity, RpcApi api) {
        // A null result means services are usable. Any GcmError only produces a log line here and
        // is not shown to the user.
        GcmError gcmError = checkPlayServices(activity);

        if (gcmError == null /* GCM is good to go */) {
            fetchAndRegisterFCM(activity.getApplicationContext(), api);
        } else {
            Timber.i("No valid Google Play Services APK found.");
        }
    }

    /**
     * Returns null when the result code is SUCCESS. Otherwise it returns a GcmError: either a message
     * with an action label and possibly a pending intent, or a generic message with a null action
     * and intent.
     */
    public static GcmError checkPlayServices(Activity activity) {
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

        // Checks against the Play services version this client library was built with.
        int resultCode = availability.isGooglePlayServicesAvailable(activity, GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(resultCode)) {
                String errorMessage = activity.getString(R.string.problems_with_play_services);
                String action = activity.getString(android.R.string.ok);

                // An update, a missing install and a disabled install each override the message
                // and action. Any other code keeps the generic text with an OK action.
                if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    errorMessage = activity.getString(R.string.play_services_needs_to_be_updated);
                    action = activity.getString(R.string.update);
                } else if (resultCode == ConnectionResult.SERVICE_MISSING) {
                    errorMessage = activity.getString(R.string.google_play_services_missing);
                    action = activity.getString(R.string.install);
                } else if (resultCode == ConnectionResult.SERVICE_DISABLED) {
                    errorMessage = activity.getString(R.string.play_services_disabled);
                    action = activity.getString(R.string.enable);
                }

                Intent resolutionIntent = availability.getErrorResolutionIntent(
                        activity.getApplicationContext(),
                        resultCode,
                        null);

                // Stays null when no resolution intent is offered, so callers must handle a
                // GcmError that has an action label but no intent.
                PendingIntent recoverIntent = null;

                if (resolutionIntent != null) {
                    // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the extras
                    // of this intent.
                    recoverIntent = PendingIntent.getActivity(activity.getApplicationContext(), PLAY_SERVICES_RESOLUTION_REQUEST,
                            resolutionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                return new GcmError(errorMessage, action, recoverIntent);
            } else {
                Timber.d("This device is not supported.");
                // Codes the user cannot resolve get a generic message with a null action and
                // intent, so there is nothing for the user to tap.
                return new GcmError(activity.getString(R.string.play_services_error_message), null, null);
            }
        }

        return null;
    }

    public static void fetchAndRegisterFCM(Context context, RpcApi rpcApi) {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The token is fetched on Schedulers.io(), then DeviceRegistrar sends it to the server.
        // retry(3) resubscribes the whole chain, token fetch included, for up to four attempts.
        // The timeout fails the chain if no id arrives within 10 minutes in total, and errors go
        // to TokenErrorLogger.
        Subscription s = retrieveFCMDeviceToken()
                .flatMap(new DeviceRegistrar(rpcApi))
                .retry(3)
                .timeout(10, TimeUnit.MINUTES)
                .subscribe(id -> {
                            // The id is saved together with the version code it was registered
                            // under; apply writes asynchronously.
                            prefs.edit()
                                        .putInt(PROPERTY_APP_VERSION, getAppVersion(context))
                                        .putString(PROPERTY_REG_ID, id)
                                        .apply();
                        }, TokenErrorLogger.INSTANCE
                );

        // Setting the new chain here cancels any earlier registration that is still in flight.
        fcmDeviceRegistrationSubscription.set(s);

    }

    public static void registerSocialChannel(Context context) {
        // When this is false nothing happens and no channel is created.
        if (Utils.isAtLeastO()) {
            CharSequence name = context.getString(R.string.notification_channel_social_story);

            // Default importance; the social and announcement channels differ only in id and name.
            NotificationChannel channel = new NotificationChannel(SOCIAL_STORY_CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT);

            channel.enableLights(true);
            channel.enableVibration(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void registerAnnouncementChannel(Context context) {
        if (Utils.isAtLeastO()) {
            CharSequence name = context.getString(R.string.notification_channel_announcement);

            NotificationChannel channel = new NotificationChannel(ANNOUNCEMENT_CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT);

            channel.enableLights(true);
            channel.enableVibration(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
    }


    public static void registerChatChannel(Context context) {
        if (Utils.isAtLeastO()) {
            CharSequence name = context.getString(R.string.notification_channel_chat);

            // High importance, unlike the other two channels, plus a light color from
            // R.color.ocean_blue.
            NotificationChannel channel = new NotificationChannel(CHAT_CHANNEL, name, NotificationManager.IMPORTANCE_HIGH);

            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(context.getColor(R.color.ocean_blue));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Returns this app's versionCode; failing to find its own package becomes a RuntimeException.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * Runs TokenFetcher on the io scheduler, and TokenToSingle then maps its result into the final
     * token Single.
     */
    private static Single<String> retrieveFCMDeviceToken() {
        return RxUtils.singleAsync(TokenFetcher.INSTANCE, Schedulers.io())
                    .flatMap(TokenToSingle.INSTANCE);
    }

    /**
     * Plain holder returned by checkPlayServices. Both recoverActionString and
     * recoverPendingIntent are null for unsupported devices, and the intent can also be null when
     * an action string is set.
     */
    public static class GcmError {

        public String errorMessage;
        public String recoverActionString;
        public PendingIntent recoverPendingIntent;

        public GcmError(String errorMessage, String recoverActionString, PendingIntent recoverPendingIntent) {
            this.errorMessage = errorMessage;
            this.recoverActionString = recoverActionString;
            this.recoverPendingIntent = recoverPendingIntent;
        }
    }
}
