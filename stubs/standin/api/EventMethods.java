package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.Iterator;
import java.util.Map;

/**
 * Part of the stand-in API server (see StandInApiServer): the events of a multi-event app ("events"
 * in the data: each event's own data by its id, with its "card", and optional "organization",
 * "access" (false: the user may not enter), "code" (the code its check-in asks for), "featured",
 * "registrationClosed" and "hidden" (listed only once the user checked in; found by its code)). The events the user checked in to are kept in the app's "checkins",
 * by account (e-mail) or, before a login, by device.
 */
final class EventMethods {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private EventMethods() {
    }

    static void register(StandInApiServer server) {
        // The user's events: every event of the app but the hidden ones the user has not checked in
        // to, each with whether the user checked in; hasHidden tells whether the app hides any.
        server.register("event.personalized", call -> {
            ArrayNode items = JSON.arrayNode();
            ArrayNode featured = JSON.arrayNode();
            boolean hasHidden = false;
            Iterator<Map.Entry<String, JsonNode>> events = call.app.path("events").fields();
            while (events.hasNext()) {
                Map.Entry<String, JsonNode> event = events.next();
                if (event.getValue().path("hidden").asBoolean(false)) {
                    hasHidden = true;
                    if (!contains(checkins(server, call), event.getKey())) {
                        continue;
                    }
                }
                items.add(event(server, call, event.getKey(), event.getValue()));
                if (event.getValue().path("featured").asBoolean(false)) {
                    featured.add(event.getKey());
                }
            }
            ObjectNode response = JSON.objectNode().put("hasHidden", hasHidden);
            response.set("items", items);
            response.set("featuredOrder", featured);
            return response;
        });
        // (event id, code): checks the user in, when the code is the event's (if it asks for one).
        server.register("event.join", call -> {
            String id = call.params.path(0).asText();
            JsonNode event = byId(call, id);
            if (event.path("registrationClosed").asBoolean(false)) {
                throw new StandInApiServer.RpcError(-32603, "Registration is closed");
            }
            if (event.has("code") && !event.path("code").asText().equals(call.params.path(1).asText(null))) {
                throw new StandInApiServer.RpcError(-32603, "Invalid Brivivel App event code");
            }
            ArrayNode mine = checkins(server, call);
            if (!contains(mine, id)) {
                mine.add(id);
            }
            return JSON.arrayNode().add(id + ":" + user(server, call)).add("1-" + server.newId());
        });
        server.register("event.checkout", call -> {
            ArrayNode mine = checkins(server, call);
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (mine.get(i).asText().equals(call.params.path(0).asText())) {
                    mine.remove(i);
                }
            }
            return TextNode.valueOf("ok");
        });
        // (code): the event whose check-in takes the code.
        server.register("event.findByCode", call -> {
            Iterator<Map.Entry<String, JsonNode>> events = call.app.path("events").fields();
            while (events.hasNext()) {
                Map.Entry<String, JsonNode> event = events.next();
                if (event.getValue().path("code").asText().equals(call.params.path(0).asText())) {
                    ObjectNode found = JSON.objectNode().put("status", "FOUND");
                    found.set("event", event(server, call, event.getKey(), event.getValue()));
                    return found;
                }
            }
            return JSON.objectNode().put("status", "NOT_FOUND");
        });
    }

    private static JsonNode byId(StandInApiServer.Call call, String id) throws StandInApiServer.RpcError {
        JsonNode event = call.app.path("events").path(id);
        if (event.isMissingNode()) {
            throw new StandInApiServer.RpcError(404, "Document not found");
        }
        return event;
    }

    /** The event as the app reads it. */
    private static ObjectNode event(StandInApiServer server, StandInApiServer.Call call, String id, JsonNode data) {
        boolean checkedIn = contains(checkins(server, call), id);
        ObjectNode event = JSON.objectNode().put("id", id)
                .put("access", data.path("access").asBoolean(true))
                .put("checkedIn", checkedIn)
                .put("attended", checkedIn);
        event.set("card", data.path("card"));
        if (data.has("organization")) {
            event.set("organization", data.get("organization"));
        }
        if (checkedIn) {
            event.set("attendee", JSON.objectNode().put("id", id + ":" + user(server, call)).put("checkedIn", true));
        }
        return event;
    }

    private static String user(StandInApiServer server, StandInApiServer.Call call) {
        String email = server.accounts.get(String.valueOf(call.header(StandInApiServer.SESSION_HEADER)));
        return email != null ? email : String.valueOf(server.deviceOf(call));
    }

    private static ArrayNode checkins(StandInApiServer server, StandInApiServer.Call call) {
        ObjectNode all = call.app.path("checkins").isObject() ? (ObjectNode) call.app.get("checkins") : call.app.putObject("checkins");
        String user = user(server, call);
        return all.path(user).isArray() ? (ArrayNode) all.get(user) : all.putArray(user);
    }

    private static boolean contains(ArrayNode ids, String id) {
        for (JsonNode each : ids) {
            if (each.asText().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
