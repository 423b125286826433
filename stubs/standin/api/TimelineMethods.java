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
        registerSocial(server);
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

    /**
     * The timeline's replies, likes, activity, ads and quick polls (P9): a post's or photo's thread
     * is its timeline item with the replies sent to it ("threads" in the data, by content id).
     */
    static void registerSocial(StandInApiServer server) {
        server.register("timeline.fetchPostThread", call -> thread(call, call.params.path(0).asText()));
        server.register("timeline.fetchPhotoThread", call -> thread(call, call.params.path(0).asText()));
        // The reply is stored with the caller as its owner; the item counts it.
        server.register("timeline.reply", call -> {
            String contentId = call.params.path(0).asText();
            ObjectNode item = item(call, contentId);
            JsonNode me = server.callMethod("attendee.me", call);
            String id = server.newId();
            ObjectNode reply = JsonNodeFactory.instance.objectNode()
                    .put("id", id)
                    .put("rev", "1-" + id)
                    .put("text", call.params.path(1).asText())
                    .put("createdAt", System.currentTimeMillis());
            reply.set("owner", me);
            replies(call, contentId).add(reply);
            ObjectNode entry = (ObjectNode) item.path("entry");
            entry.put("replies", entry.path("replies").asInt() + 1).put("isReplied", true);
            return reply;
        });
        // What an attendee posted, newest first, on one page.
        server.register("attendee.activity", call -> {
            String attendeeId = call.params.path(0).asText();
            ArrayNode items = JsonNodeFactory.instance.arrayNode();
            for (JsonNode item : timeline(call)) {
                if (attendeeId.equals(item.path("entry").path("owner").path("id").asText())) {
                    items.add(item);
                }
            }
            ObjectNode page = JsonNodeFactory.instance.objectNode().put("hasNext", false).put("totalCount", items.size());
            page.putNull("nextPageCursor");
            return page.set("items", items);
        });
        // Paged by revision: the app asks again from the highest rev it got until a page is empty.
        server.register("ads.all", call -> {
            String lastRev = call.params.path(0).isTextual() ? call.params.path(0).asText() : null;
            ArrayNode ads = JsonNodeFactory.instance.arrayNode();
            for (JsonNode ad : owner(call).path("ads")) {
                if (lastRev == null || ad.path("rev").asText().compareTo(lastRev) > 0) {
                    ads.add(ad);
                }
            }
            return JsonNodeFactory.instance.objectNode().set("items", ads);
        });
        server.register("attendee.recents", call -> JsonNodeFactory.instance.objectNode()
                .set("items", owner(call).path("recentAttendees").isArray()
                        ? owner(call).get("recentAttendees") : JsonNodeFactory.instance.arrayNode()));
        server.register("poll.fetchForTimeline", call -> JsonNodeFactory.instance.objectNode()
                .set("items", owner(call).path("polls").isArray() ? owner(call).get("polls") : JsonNodeFactory.instance.arrayNode()));
        // A vote counts for its option (numbered from 1) and marks the poll voted.
        server.register("poll.vote", call -> {
            String pollId = call.params.path(0).asText();
            int option = call.params.path(1).asInt();
            for (JsonNode poll : owner(call).path("polls")) {
                if (pollId.equals(poll.path("id").asText())) {
                    ObjectNode stat = poll.path("stat").isObject() ? (ObjectNode) poll.get("stat") : ((ObjectNode) poll).putObject("stat");
                    stat.put(String.valueOf(option), stat.path(String.valueOf(option)).asInt() + 1);
                    ((ObjectNode) poll).put("votes", poll.path("votes").asInt() + 1).put("voted", option);
                    String id = server.newId();
                    return JsonNodeFactory.instance.arrayNode().add(id).add("1-" + id);
                }
            }
            throw new StandInApiServer.RpcError(404, "Document not found");
        });
    }

    private static JsonNode timeline(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        return owner(call).path("timeline");
    }

    /** The timeline item whose id, or whose entry's id, is the given one. */
    private static ObjectNode item(StandInApiServer.Call call, String contentId) throws StandInApiServer.RpcError {
        for (JsonNode item : timeline(call)) {
            if (contentId.equals(item.path("id").asText()) || contentId.equals(item.path("entry").path("id").asText())) {
                return (ObjectNode) item;
            }
        }
        throw new StandInApiServer.RpcError(404, "Document not found");
    }

    private static ArrayNode replies(StandInApiServer.Call call, String contentId) throws StandInApiServer.RpcError {
        ObjectNode owner = owner(call);
        ObjectNode threads = owner.path("threads").isObject() ? (ObjectNode) owner.get("threads") : owner.putObject("threads");
        return threads.path(contentId).isArray() ? (ArrayNode) threads.get(contentId) : threads.putArray(contentId);
    }

    /** The details of a post or photo as TimelineDetails reads them: its entry, its likes and replies. */
    private static JsonNode thread(StandInApiServer.Call call, String contentId) throws StandInApiServer.RpcError {
        ObjectNode entry = ((ObjectNode) item(call, contentId).path("entry")).deepCopy();
        entry.remove("replies");
        entry.remove("likes");
        entry.set("replies", replies(call, contentId));
        entry.set("likes", owner(call).path("likes").path(contentId).isArray()
                ? owner(call).path("likes").get(contentId) : JsonNodeFactory.instance.arrayNode());
        return entry;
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
