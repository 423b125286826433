package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in API server (see StandInApiServer): the user's notifications, the app's
 * "notifications" in the data (newest first, each with its "id", "type", "event", "seen",
 * "createdAt" and "entry"), served page by page from a cursor, one by one (as a push names them),
 * and counted unseen.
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
        server.register("notification.unreadCount", call -> {
            int unread = 0;
            for (JsonNode notification : call.app.path("notifications")) {
                unread += notification.path("seen").asBoolean(false) ? 0 : 1;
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
