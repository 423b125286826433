package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.TextNode;

/**
 * Part of the stand-in API server (see StandInApiServer): the methods that the app calls while
 * it starts (device registration and sessions, hub settings, the configuration snapshot, the
 * device description).
 */
final class StartMethods {

    private StartMethods() {
    }

    static void register(StandInApiServer server) {
        // A new device: it gets its id and its first session.
        server.register("device.registerWithSession", call -> {
            String device = server.newId();
            String session = server.newId();
            server.sessions.put(device, session);
            return JsonNodeFactory.instance.objectNode().put("device", device).put("session", session);
        });
        // A known device asks for a new session.
        server.register("device.restoreSession", call -> {
            String session = server.newId();
            server.sessions.put(call.header(StandInApiServer.DEVICE_HEADER), session);
            return TextNode.valueOf(session);
        });
        server.register("settings.hub", call -> part(call, "settings"));
        // The configuration snapshot; the app sends the hash of the one it holds, and the same
        // hash gets "not-modified".
        server.register("hub.snapshot", call -> {
            JsonNode snapshot = part(call, "snapshot");
            if (snapshot.path("hash").asText().equals(call.params.path(0).asText(null))) {
                return JsonNodeFactory.instance.objectNode().put("status", "not-modified");
            }
            return snapshot;
        });
        // What the device tells about itself is kept by device.
        server.register("device.describe", call -> {
            server.devices.put(String.valueOf(server.deviceOf(call)), call.params.path(0));
            return TextNode.valueOf("ok");
        });
    }

    /** A part of the app's data, or of its event's when the call names an event. */
    static JsonNode part(StandInApiServer.Call call, String name) throws StandInApiServer.RpcError {
        String event = call.header(StandInApiServer.EVENT_HEADER);
        JsonNode owner = event == null ? call.app : call.app.path("events").path(event);
        if (owner.isMissingNode() || !owner.has(name)) {
            throw new StandInApiServer.RpcError(404, "Document not found");
        }
        return owner.get(name);
    }
}
