/*
 * Stand-in for io.keen.client.android.AndroidKeenClientBuilder from Keen's Android client
 * (io.keen:keen-client-api-android), which the package registry does not serve. Only the
 * constructor that the app calls is here; the work is handed on to Keen's Java client
 * (io.keen:keen-client-api-java): its Jackson JSON handler, and its file event store kept in the
 * app's cache folder, so that queued events outlive the process as they do on a device.
 */
package io.keen.client.android;

import android.content.Context;

import io.keen.client.java.FileEventStore;
import io.keen.client.java.JacksonJsonHandler;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenEventStore;
import io.keen.client.java.KeenJsonHandler;

public class AndroidKeenClientBuilder extends KeenClient.Builder {

    private final Context context;

    public AndroidKeenClientBuilder(Context context) {
        this.context = context;
    }

    @Override
    protected KeenJsonHandler getDefaultJsonHandler() {
        return new JacksonJsonHandler();
    }

    @Override
    protected KeenEventStore getDefaultEventStore() throws Exception {
        return new FileEventStore(context.getCacheDir());
    }
}
