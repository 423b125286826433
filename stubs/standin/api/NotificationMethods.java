package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in API server (see StandInApiServer): the user's notifications, the app's
 * "notifications" in the data (newest first, each with its "id", "type", "event", "seen",
 * "createdAt" and "entry"), served page by page from a cursor, one by one (as a push names them),
 * and counted unseen, less those that the user's briefcase (BriefcaseMethods) reads or clears.
 */
final class NotificationMethods {

    private static final int PAGE_SIZE = 20;

    private NotificationMethods() {
    }

    static void register(StandInApiServer server) {
        server.register("notification.initialFetch", call -> page(call, 0));
        // (cursor): the page that starts where the previous one ended.
        server.register("notification.fetchPage", call -> page(call, call.params.path(0).asInt()));
        // (id)
        server.register("notification.fetch", call -> {
            for (JsonNode notification : call.app.path("notifications")) {
                if (notification.path("id").asText().equals(call.params.path(0).asText())) {
                    return notification;
                }
            }
            throw new StandInApiServer.RpcError(400, "Document not found");
        });
        // Unseen: not seen in the data, nor read (a "notification-read" entry) or cleared up to it in
        // its event (a "notification-clear" entry, its id the cleared version) in the user's briefcase.
        server.register("notification.unreadCount", call -> {
            Set<String> read = new HashSet<>();
            Map<String, String> cleared = new HashMap<>();
            for (JsonNode entry : call.app.path("briefcases").path(BriefcaseMethods.user(server, call)).path("items")) {
                String id = entry.path("targetId").asText();
                if (entry.path("type").asText().equals("notification-read")) {
                    read.add(id);
                } else if (entry.path("type").asText().equals("notification-clear")) {
                    cleared.merge(entry.path("eventId").asText(), id, (a, b) -> a.compareTo(b) >= 0 ? a : b);
                }
            }
            int unread = 0;
            for (JsonNode notification : call.app.path("notifications")) {
                String id = notification.path("id").asText();
                String clearedTo = cleared.get(notification.path("event").asText());
                unread += notification.path("seen").asBoolean(false) || read.contains(id)
                        || clearedTo != null && id.compareTo(clearedTo) <= 0 ? 0 : 1;
            }
            return JsonNodeFactory.instance.objectNode().put("unreadCount", unread);
        });
    }

    private static JsonNode page(StandInApiServer.Call call, int from) {
        JsonNode all = call.app.path("notifications");
        ArrayNode items = JsonNodeFactory.instance.arrayNode();
        for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
            items.add(all.get(i));
        }
        boolean hasNext = from + PAGE_SIZE < all.size();
        ObjectNode response = JsonNodeFactory.instance.objectNode();
        response.set("items", items);
        return response.put("nextPageCursor", hasNext ? String.valueOf(from + PAGE_SIZE) : null)
                .put("hasNext", hasNext).put("totalCount", all.size());
    }
}
