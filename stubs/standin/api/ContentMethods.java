package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

/**
 * Part of the stand-in API server (see StandInApiServer), beside TimelineMethods and over the same
 * timeline: the caller's likes of a post or photo (kept in "likes", by content id, and counted on
 * the item), reports of inappropriate content ("reports", by content id), the removal of the
 * caller's own content, and the sharing of a post to social networks ("crossPosts" on the item).
 */
final class ContentMethods {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private ContentMethods() {
    }

    static void register(StandInApiServer server) {
        server.register("content.like", call -> {
            ObjectNode entry = entry(call);
            if (!entry.path("isLiked").asBoolean()) {
                ObjectNode like = likes(call).addObject().put("createdAt", System.currentTimeMillis());
                like.set("owner", server.callMethod("attendee.me", call));
                entry.put("isLiked", true).put("likes", entry.path("likes").asInt() + 1);
            }
            return TextNode.valueOf("ok");
        });
        server.register("content.unlike", call -> {
            ObjectNode entry = entry(call);
            String me = server.callMethod("attendee.me", call).path("id").asText();
            ArrayNode likes = likes(call);
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (likes.get(i).path("owner").path("id").asText().equals(me)) {
                    likes.remove(i);
                    entry.put("isLiked", false).put("likes", Math.max(0, entry.path("likes").asInt() - 1));
                }
            }
            return TextNode.valueOf("ok");
        });
        server.register("content.markAsInappropriate", call -> {
            entry(call);
            TimelineMethods.owner(call).with("reports").withArray(call.params.path(0).asText())
                    .add(server.callMethod("attendee.me", call).path("id").asText());
            return TextNode.valueOf("ok");
        });
        server.register("content.remove", call -> {
            ObjectNode item = TimelineMethods.item(call, call.params.path(0).asText());
            if (!item.path("entry").path("owner").path("id").asText().equals(
                    server.callMethod("attendee.me", call).path("id").asText())) {
                throw new StandInApiServer.RpcError(403, "Not the owner");
            }
            ArrayNode timeline = (ArrayNode) TimelineMethods.timeline(call);
            for (int i = timeline.size() - 1; i >= 0; i--) {
                if (timeline.get(i) == item) {
                    timeline.remove(i);
                }
            }
            return TextNode.valueOf("ok");
        });
        // The post is shared to each network switched on; the answer gives each network's state.
        server.register("timeline.crossPost", call -> {
            ObjectNode shared = entry(call).with("crossPosts");
            ObjectNode result = JSON.objectNode();
            for (String network : new String[]{"twitter", "linkedin"}) {
                boolean on = call.params.path(1).path(network).asBoolean(false);
                shared.put(network, on || shared.path(network).asBoolean(false));
                result.putObject(network).put("status", on ? "posted" : "skipped");
            }
            return JSON.objectNode().set("crosspostResult", result);
        });
    }

    private static ObjectNode entry(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        JsonNode entry = TimelineMethods.item(call, call.params.path(0).asText()).path("entry");
        if (!entry.isObject()) {
            throw new StandInApiServer.RpcError(404, "Document not found");
        }
        return (ObjectNode) entry;
    }

    private static ArrayNode likes(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        return TimelineMethods.owner(call).with("likes").withArray(TimelineMethods.item(call, call.params.path(0).asText())
                .path("id").asText());
    }

}
