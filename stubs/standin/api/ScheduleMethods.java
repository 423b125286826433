package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in API server (see StandInApiServer): the schedule's session registration
 * (the sessions each ticket holds, kept here as the app sends them, and the seats they use), the
 * recommended sessions and the polls of a session, from the app's or its event's data
 * ("registrations", "recommendations", "polls"); a ticket that gets its sessions is registered in
 * the configuration snapshot.
 */
final class ScheduleMethods {

    private ScheduleMethods() {
    }

    static void register(StandInApiServer server) {
        // The ticket's sessions become the ones sent.
        server.register("registration.setSessionsForTicket", call -> {
            ObjectNode registrations = owner(call).path("registrations").isObject()
                    ? (ObjectNode) owner(call).get("registrations") : owner(call).putObject("registrations");
            registrations.set(call.params.path(2).asText(), call.params.path(3).isArray()
                    ? call.params.get(3) : JsonNodeFactory.instance.arrayNode());
            // the ticket (params: event, ticket id, its token, sessions) is registered in the
            // configuration snapshot's schedules, which the app loads again
            JsonNode snapshot = owner(call).path("snapshot");
            for (JsonNode feature : snapshot.path("data").path("features")) {
                for (JsonNode ticket : feature.path("registration").path("tickets")) {
                    if (ticket.path("id").asText().equals(call.params.path(1).asText())) {
                        ((ObjectNode) ticket).put("isRegisteredForSessions", true)
                                .set("optionalSessions", registrations.get(call.params.path(2).asText()));
                        ((ObjectNode) snapshot).put("hash", snapshot.path("hash").asInt() + 1);
                    }
                }
            }
            return NullNode.getInstance();
        });
        // The seats each session uses: how many tickets hold it.
        server.register("registration.fetchUsedSessionsStats", call -> {
            Map<String, Integer> used = new LinkedHashMap<>();
            for (JsonNode sessions : owner(call).path("registrations")) {
                for (JsonNode session : sessions) {
                    used.merge(session.asText(), 1, Integer::sum);
                }
            }
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            ArrayNode stats = answer.putArray("sessions");
            used.forEach((id, count) -> stats.addObject().put("sessionId", id).put("used", count));
            return answer;
        });
        // The sessions the data recommends, all of them shown.
        server.register("recommendations.recommendScheduleSessions", call -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            ArrayNode items = answer.putArray("items");
            for (JsonNode id : owner(call).path("recommendations")) {
                items.addObject().put("sessionId", id.asText());
            }
            return answer.put("visibleCount", items.size());
        });
        // The polls whose session is the one asked for.
        server.register("poll.fetchForSession", call -> {
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            ArrayNode items = answer.putArray("items");
            for (JsonNode poll : owner(call).path("polls")) {
                if (poll.path("sessionId").asText().equals(call.params.path(0).asText())) {
                    items.add(poll);
                }
            }
            return answer;
        });
    }

    private static ObjectNode owner(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        String event = call.header(StandInApiServer.EVENT_HEADER);
        JsonNode owner = event == null ? call.app : call.app.path("events").path(event);
        if (!owner.isObject()) {
            throw new StandInApiServer.RpcError(404, "Document not found");
        }
        return (ObjectNode) owner;
    }
}
