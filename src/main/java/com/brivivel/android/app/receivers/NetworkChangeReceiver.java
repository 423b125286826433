/*
 * Tracks whether the device has a usable network and publishes that state through the default
 * shared preferences. A broadcast writes the current state under KEY_IS_ONLINE.
 * networkStateUpdates emits one fresh check and then another whenever that key changes, so
 * observers follow broadcasts without registering a receiver themselves. isOnline is the single
 * check that both paths use.
 */
package com.brivivel.android.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.brivivel.android.app.utils.rx.RxUtils;

import rx.Observable;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String KEY_IS_ONLINE = "NetworkChangeReceiver.KEY_IS_ONLINE";

    public NetworkChangeReceiver() {
    }

    /**
     * The state is recomputed instead of being read from the intent, so any broadcast that reaches
     * this receiver refreshes the stored flag.
     */
    @Override public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        updateState(prefs, isOnline(context));
    }

    private static void updateState(SharedPreferences prefs, boolean isOnline) {
        prefs.edit()
            .putBoolean(KEY_IS_ONLINE, isOnline)
            .apply();
    }

    /**
     * On Q and later, online means the active network has a Wi-Fi, cellular or Ethernet transport,
     * and a missing network or missing capabilities counts as offline. Older releases rely on the
     * active NetworkInfo's connected-or-connecting flag.
     */
    public static boolean isOnline(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network activeNetwork = manager.getActiveNetwork();
            if(activeNetwork == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
            if(networkCapabilities == null) {
                return false;
            }
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * The first stream also stores its result, while the second checks the live state again
     * instead of reading the stored value.
     */
    public static Observable<Boolean> networkStateUpdates(Context ctx) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        return Observable.merge(
            RxUtils.async(() -> isOnline(ctx))
                .doOnNext(isOnline -> updateState(prefs, isOnline)),

            RxUtils.fromSharedPreferencesChanges(prefs)
                .filter(KEY_IS_ONLINE::equals)
                .map(key -> isOnline(ctx))
        );
    }
}
