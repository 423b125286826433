package com.brivivel.android.app.analytics.keen;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.json.stream.JsonKeyedStream;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import l.a.a.b.d;
import l.a.a.b.e_2;
import l.a.a.b.g_2;
import l.a.a.b.j_2;
import l.a.a.b.k_2;
import l.a.a.b.m.c;

import t.a.a;

/**
 * Base for analytics helpers that send key/value events to one named collection. Events go either
 * straight to the client's executor (sendEvent) or one at a time on this instance's own report
 * thread (queueReport).
 */
public abstract class BaseKeenHelper {

    private final String collectionName;
    private final Handler reportHandler;

    public BaseKeenHelper(String collectionName) {
        // Each instance starts its own thread and never quits it. Queued reports therefore run one
        // after another, in the order they were posted.
        HandlerThread reportThread = new HandlerThread("KeenReportHandlerThread");
        reportThread.start();
        reportHandler = new Handler(reportThread.getLooper());
        this.collectionName = collectionName;
    }

    /**
     * Takes alternating key/value arguments, e.g. ("action", "install") gives {action=install}
     * plus the defaults. The count must be even, or the last key reads past the end and throws
     * ArrayIndexOutOfBoundsException. A pair with a null key or value is skipped, so the default
     * for that key is kept. A later pair with the same key replaces an earlier one or a default.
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
     * Builds the client once and stores it as the shared instance only if none is set yet; later
     * calls leave the first client in place. Any failure is logged and swallowed, which leaves the
     * instance unset, and then sendEvent and queueReport silently drop everything.
     */
    public static void initializeKeen(Context context) {
        try {
            g_2.b keenBuilder = new l.a.a.a.b(context);
            keenBuilder.a_4 = new PathStrippingClient();
            g_2 keenClient = keenBuilder.a();
            keenClient.i = "https://events.example";
            keenClient.h_4 = new k_2("_", "_", "_");

            // These properties are attached to the client as a whole, not to a single event map.
            HashMap<String, Object> globalProperties = new HashMap<String, Object>() {{
                put("platform", "Android");
                put("build", "v2.13.2.2");
            }};
            keenClient.j = globalProperties;

            g_2.c singleton = g_2.c.INSTANCE;
            if (singleton.client == null) {
                singleton.client = keenClient;
            }
        } catch (Exception e) {
            a.d.j(e, "Keen initialization error");
        }
    }

    /**
     * Must return a new mutable map on every call, because createMap writes each event's pairs
     * into it.
     */
    public Map<String, Object> defaultParams() {
        return new HashMap<>();
    }

    /**
     * Builds, serialises and stores the event on the calling thread. Unlike sendEvent it does not
     * check for a missing shared client, so it relies on queueReport having checked first.
     */
    public void sendReportNow(String[] values) {
        g_2 keenClient = g_2.b();
        String collectionName = this.collectionName;
        Map<String, Object> eventMap = createMap(values);
        if (!keenClient.g) {
            keenClient.h(null);
        } else {
            k_2 project = keenClient.h_4;
            if (project == null) {
                keenClient.f(null, null, collectionName, eventMap, null,
                        new IllegalStateException("No project specified, but no default project found"));
            } else {
                try {
                    Map<String, Object> event = keenClient.l(project, collectionName, eventMap, null);
                    StringWriter writer = new StringWriter();
                    ((l.a.a.a.a) keenClient.b).b(writer, event);
                    String json = writer.toString();
                    try {
                        // Closing a StringWriter has no effect, so the declared IOException is
                        // ignored.
                        writer.close();
                    } catch (IOException e) {}
                    try {
                        // Adds the event to the client's event store
                        Object handle = keenClient.c_3.b(project.a_4, collectionName, json);
                        // The attempt count is written only for this kind of store. Access goes
                        // through the shared lock so that concurrent reports do not overwrite each
                        // other's counts.
                        if (keenClient.c_3 instanceof d) {
                            synchronized (keenClient.f) {
                                Map<String, Integer> attempts = keenClient.c(project.a_4, collectionName);
                                // The count is keyed by the decimal string of the stored handle's
                                // hash code.
                                String key = "" + handle.hashCode();
                                attempts.put(key, 3);
                                keenClient.k(project.a_4, collectionName, attempts);
                            }
                        }
                    } catch (IOException e) {
                        // A failure here only loses the attempt count, because the event was
                        // already stored by the call above.
                        j_2.b("Failed to set the event POST attempt count. The event was still queued and will we POSTed.");
                    }
                } catch (Exception e) {
                    keenClient.f(null, null, collectionName, eventMap, null, e);
                }
            }
        }
    }

    /**
     * Hands the event to the client's executor from the caller's thread, without using the report
     * thread.
     */
    public void sendEvent(String... values) {
        if (g_2.c.INSTANCE.client == null) {
            return;
        }
        a.d.a("Keen send event: %s", Arrays.asList(values));
        g_2 keenClient = g_2.b();
        Map<String, Object> eventMap = createMap(values);
        if (!keenClient.g) {
            keenClient.h(null);
        } else {
            k_2 project = keenClient.h_4;
            if (project == null) {
                keenClient.f(null, null, collectionName, eventMap, null,
                        new IllegalStateException("No project specified, but no default project found"));
            } else {
                try {
                    keenClient.d.execute(new e_2(keenClient, project, collectionName, eventMap, null, null));
                } catch (Exception e) {
                    keenClient.f(null, null, collectionName, eventMap, null, e);
                }
            }
        }
    }

    public void queueReport(String... values) {
        if (g_2.c.INSTANCE.client == null) {
            return;
        }
        a.d.a("Keen send report: %s", Arrays.asList(values));

        // The varargs array is captured as it is, so the event map and defaults are built when the
        // task runs, not when it is posted.
        reportHandler.post(() -> sendReportNow(values));
    }

    public void reportInstall() {
        queueReport("action", "install");
    }

    public void reportSession() {
        queueReport("action", "session");
    }

    /**
     * If the last URL path segment is not "events", that segment is taken as the collection name.
     * It is removed from the URL, and the body is wrapped under that name. For example,
     * ".../events/sessions" is sent to ".../events" with the body keyed by "sessions".
     */
    public static class PathStrippingClient extends l.a.a.b.m.d {

        // Moves a trailing collection name from the URL into the request body
        @Override
        public c a(l.a.a.b.m.b request) throws IOException {
            String[] parts = request.a.getPath().split("/");
            boolean replaceToCollection = parts.length > 0 && !parts[parts.length - 1].equals("events");
            if (replaceToCollection) {
                String collectionName = parts[parts.length - 1];
                URL newURL = new URL(request.a.toString().replace("/" + collectionName, ""));
                l.a.a.b.m.a data = request.d;
                JsonKeyedStream keyedJson = new JsonKeyedStream(data, collectionName);
                request = new l.a.a.b.m.b(newURL, request.b, request.c, keyedJson, request.e);
            }
            return super.a(request);
        }
    }
}
