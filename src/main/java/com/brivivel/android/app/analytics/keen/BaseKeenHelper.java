/*
 * Sends analytics events through a process-wide Keen client, either handed straight to the client
 * or queued on a private background thread. initializeKeen must run first: it installs a client
 * whose HTTP handler rewrites each request, and sendEvent and queueReport return early while no
 * client is initialized. Every event map starts from defaultParams(), which subclasses override,
 * and is then filled from alternating key and value strings.
 */
package com.brivivel.android.app.analytics.keen;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.json.stream.JsonKeyedStream;

import io.keen.client.android.AndroidKeenClientBuilder;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenProject;
import io.keen.client.java.http.OutputSource;
import io.keen.client.java.http.Request;
import io.keen.client.java.http.Response;
import io.keen.client.java.http.UrlConnectionHttpHandler;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseKeenHelper {

    /**
     * Name of the collection that every event from this helper is recorded under.
     */
    private final String collectionName;
    /**
     * Bound to a dedicated thread's looper, so queued reports run one at a time in posting order,
     * off the caller's thread.
     */
    private final Handler reportHandler;

    public BaseKeenHelper(String collectionName) {
        HandlerThread reportThread = new HandlerThread("KeenReportHandlerThread");
        reportThread.start();
        reportHandler = new Handler(reportThread.getLooper());
        this.collectionName = collectionName;
    }

    /**
     * Reads values as key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key. Pairs with a null key or value are skipped, and later keys overwrite
     * defaults: with defaults {event=""} and values "event", "s1", the map holds event=s1.
     */
    private Map<String, Object> createMap(String... values) {
        Map<String, Object> eventMap = defaultParams();
        for (int i = 0; i < values.length; i = i + 2) {
            String key = values[i];
            String value = values[i + 1];
            if (key == null || value == null) {
                continue;
            }
            eventMap.put(key, value);
        }
        return eventMap;
    }

    /**
     * Any exception during setup is only logged, so KeenClient.initialize is not reached and no
     * client is registered by this call.
     */
    public static void initializeKeen(Context context) {
        try {
            KeenClient.Builder keenBuilder = new AndroidKeenClientBuilder(context);
            keenBuilder.setHttpHandler(new PathStrippingClient());
            KeenClient keenClient = keenBuilder.build();
            keenClient.setBaseUrl("https://events.example");
            keenClient.setDefaultProject(new KeenProject("_", "_", "_"));

            HashMap<String, Object> globalProperties = new HashMap<String, Object>() {{
                put("platform", "Android");
                put("build", "v2.13.2.2");
            }};
            keenClient.setGlobalProperties(globalProperties);

            KeenClient.initialize(keenClient);
        } catch (Exception e) {
            Timber.w(e, "Keen initialization error");
        }
    }

    public Map<String, Object> defaultParams() {
        return new HashMap<>();
    }

    /**
     * Reached through queueReport, this runs on the report thread, so defaultParams() is evaluated
     * when the report runs, not when it was queued.
     */
    public void sendReportNow(String[] values) {
        KeenClient keenClient = KeenClient.client();
        String collectionName = this.collectionName;
        Map<String, Object> eventMap = createMap(values);
        // Adds the event to the client's event store
        keenClient.queueEvent(collectionName, eventMap);
    }

    /**
     * Builds the map on the caller's thread and passes it to the client's asynchronous add,
     * bypassing the report thread.
     */
    public void sendEvent(String... values) {
        if (!KeenClient.isInitialized()) {
            return;
        }
        Timber.d("Keen send event: %s", Arrays.asList(values));
        KeenClient keenClient = KeenClient.client();
        Map<String, Object> eventMap = createMap(values);
        keenClient.addEventAsync(collectionName, eventMap);
    }

    public void queueReport(String... values) {
        if (!KeenClient.isInitialized()) {
            return;
        }
        Timber.d("Keen send report: %s", Arrays.asList(values));

        // The lambda captures the values array itself, so a caller that changes an array it passed
        // in before the handler runs changes the report.
        reportHandler.post(() -> sendReportNow(values));
    }

    public void reportInstall() {
        queueReport("action", "install");
    }

    public void reportSession() {
        queueReport("action", "session");
    }

    public static class PathStrippingClient extends UrlConnectionHttpHandler {

        // Moves a trailing collection name from the URL into the request body
        @Override
        public Response execute(Request request) throws IOException {
            // split drops trailing empty strings, so a path of "/" yields no parts, which the
            // length check guards. For a path ending in "/events/foo" the last part is "foo",
            // which is cut from the URL, and the body is wrapped under that name.
            String[] parts = request.url.getPath().split("/");
            boolean replaceToCollection = parts.length > 0 && !parts[parts.length - 1].equals("events");
            if (replaceToCollection) {
                String collectionName = parts[parts.length - 1];
                URL newURL = new URL(request.url.toString().replace("/" + collectionName, ""));
                OutputSource data = request.body;
                JsonKeyedStream keyedJson = new JsonKeyedStream(data, collectionName);
                // The rebuilt request keeps the original method, authorization, proxy and
                // timeouts; only the URL and body change.
                request = new Request(newURL, request.method, request.authorization, keyedJson, request.proxy,
                        request.connectTimeout, request.readTimeout);
            }
            return super.execute(request);
        }
    }
}
