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
 * caller's own content, and the sharing of a post to social networks ("crossPosts" on the item);
 * the same for a session's posts (content.*ForAttendee), with the edits of their text and replies.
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
                if (timeline.get(i) == item || timeline.get(i).path("entry").path(0) == item) {
                    timeline.remove(i);
                }
            }
            return TextNode.valueOf("ok");
        });
        // A session's posts (its activity stream, on the timeline): each call names the post in one
        // object (postId) and is kept as the timeline's own call keeps it.
        forward(server, "content.likePostForAttendee", "content.like");
        forward(server, "content.unlikePostForAttendee", "content.unlike");
        forward(server, "content.markAsInappropriateForAttendee", "content.markAsInappropriate");
        forward(server, "content.hidePostForAttendee", "content.remove");
        // An edit of the owner's post (postId, postRev, text, attachments), kept as timeline.editPost
        // keeps it; the answer is the post's id and new revision.
        server.register("content.editPostForAttendee", call -> {
            JsonNode edit = call.params.path(0);
            JsonNode answer = server.callMethod("timeline.editPost", new StandInApiServer.Call("timeline.editPost",
                    JSON.arrayNode().add(edit.path("postId").asText()).add(edit.path("postRev").asText())
                            .add(edit.path("text").asText()).add(edit.path("attachments")), call.headers, call.app));
            return JSON.objectNode().put("id", answer.path(0).asText()).put("rev", answer.path(1).asText());
        });
        // An edit of the owner's reply (replyId, replyRev, text) in its post's thread; a stale revision
        // is refused. The answer is the reply's id and new revision.
        server.register("content.editReplyToPostForAttendee", call -> {
            JsonNode edit = call.params.path(0);
            for (JsonNode thread : TimelineMethods.owner(call).path("threads")) {
                for (JsonNode reply : thread) {
                    if (!reply.path("id").asText().equals(edit.path("replyId").asText())) {
                        continue;
                    }
                    if (!reply.path("owner").path("id").asText().equals(
                            server.callMethod("attendee.me", call).path("id").asText())) {
                        throw new StandInApiServer.RpcError(403, "Not the owner");
                    }
                    String rev = reply.path("rev").asText();
                    if (!rev.equals(edit.path("replyRev").asText())) {
                        throw new StandInApiServer.RpcError(409, "Document update conflict");
                    }
                    String newRev = (Integer.parseInt(rev.substring(0, rev.indexOf('-'))) + 1) + rev.substring(rev.indexOf('-'));
                    ((ObjectNode) reply).put("text", edit.path("text").asText()).put("rev", newRev)
                            .put("updatedAt", System.currentTimeMillis());
                    return JSON.objectNode().put("id", reply.path("id").asText()).put("rev", newRev);
                }
            }
            throw new StandInApiServer.RpcError(404, "Document not found");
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

    /** Answers the session post's call as the timeline's call for the post named by its postId. */
    private static void forward(StandInApiServer server, String name, String timelineMethod) {
        server.register(name, call -> server.callMethod(timelineMethod, new StandInApiServer.Call(timelineMethod,
                JSON.arrayNode().add(call.params.path(0).path("postId").asText()), call.headers, call.app)));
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
