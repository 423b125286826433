package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in API server (see StandInApiServer): the timeline of the app, or of its event
 * when the call names one ("timeline" in the data, newest first), and the posts the app creates
 * on it.
 */
final class TimelineMethods {

    private TimelineMethods() {
    }

    static void register(StandInApiServer server) {
        // One page holding the whole timeline (an empty one while nothing is posted); the cursor
        // "0" tells the app that no page follows.
        server.register("timeline.fetch", call -> JsonNodeFactory.instance.objectNode()
                .put("nextPageCursor", "0")
                .put("hasNext", false)
                .set("items", owner(call).path("timeline").isArray()
                        ? owner(call).get("timeline") : JsonNodeFactory.instance.arrayNode()));
        // A new text post goes on top of the timeline; the answer is its id and revision.
        server.register("timeline.createPost", call -> {
            ObjectNode owner = owner(call);
            String id = server.newId();
            String rev = "1-" + id;
            ObjectNode entry = JsonNodeFactory.instance.objectNode()
                    .put("id", id)
                    .put("createdAt", System.currentTimeMillis())
                    .put("updatedAt", System.currentTimeMillis());
            entry.putObject("attrs").put("text", call.params.path(0).asText());
            entry.set("attachments", call.params.path(1).isArray() ? call.params.get(1) : JsonNodeFactory.instance.arrayNode());
            ObjectNode post = JsonNodeFactory.instance.objectNode().put("type", "post").put("id", id).put("rev", rev);
            post.set("entry", entry);
            ArrayNode timeline = owner.path("timeline").isArray() ? (ArrayNode) owner.get("timeline") : owner.putArray("timeline");
            timeline.insert(0, post);
            return JsonNodeFactory.instance.objectNode().put("id", id).put("rev", rev);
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
