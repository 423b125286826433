package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in API server (see StandInApiServer): the user's briefcase (bookmarks, follows,
 * notes and the like), kept in the app's "briefcases" by account (or by device before a login) as
 * the app saves them (the data may hold some), each with a revision past those before it, and
 * synced back from a revision on.
 */
final class BriefcaseMethods {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private BriefcaseMethods() {
    }

    static void register(StandInApiServer server) {
        // A saved entry replaces the one with its id and gets the next revision: [id, rev].
        server.register("briefcase.save", call -> {
            ObjectNode mine = briefcases(server, call);
            ObjectNode entry = ((ObjectNode) call.params.path(0)).deepCopy();
            ArrayNode items = mine.withArray("items");
            long last = 0;
            for (JsonNode item : items) {
                last = Math.max(last, item.path("rev").asLong());
            }
            String rev = String.valueOf(last + 1);
            entry.put("rev", rev);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).path("id").asText().equals(entry.path("id").asText())) {
                    items.remove(i);
                    break;
                }
            }
            items.add(entry);
            return JSON.arrayNode().add(entry.path("id").asText()).add(rev);
        });
        // The entries saved after the revision (all of them without one).
        server.register("briefcase.sync", call -> {
            long since = call.params.path(0).asLong(0);
            ArrayNode items = JSON.arrayNode();
            for (JsonNode entry : briefcases(server, call).path("items")) {
                if (entry.path("rev").asLong() > since) {
                    items.add(entry);
                }
            }
            ObjectNode answer = JSON.objectNode();
            answer.set("items", items);
            return answer;
        });
    }

    private static ObjectNode briefcases(StandInApiServer server, StandInApiServer.Call call) {
        ObjectNode all = call.app.path("briefcases").isObject()
                ? (ObjectNode) call.app.get("briefcases") : call.app.putObject("briefcases");
        return all.with(user(server, call));
    }

    /** Whose briefcase a call reaches: the logged-in account's, else the device's. */
    static String user(StandInApiServer server, StandInApiServer.Call call) {
        String email = server.accounts.get(String.valueOf(call.header(StandInApiServer.SESSION_HEADER)));
        return email != null ? email : String.valueOf(server.deviceOf(call));
    }
}
