/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.tracing;

import java.util.HashMap;

/**
 * The SDK's traces, one for each name.
 */
public class Tracers {
    private static final HashMap<String, Tracer> tracers = new HashMap<>();

    public static synchronized Tracer get(String name) {
        Tracer tracer = tracers.get(name);
        if (tracer == null) {
            tracer = new Tracer(name);
            tracers.put(name, tracer);
        }
        return tracer;
    }
}
