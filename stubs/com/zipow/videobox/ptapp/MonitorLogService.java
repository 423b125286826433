/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

/** The SDK's usage log: it keeps the events tracked. */
public final class MonitorLogService {
    public static final List<h.t.b.w2.a> events = new ArrayList<>();

    private MonitorLogService() {
    }

    public static void eventTrack(h.t.b.w2.a item) {
        events.add(item);
    }
}
