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
        // A page of the timeline after the item that the cursor names (from the top without one); the
        // cursor "0" tells the app that no page follows.
        server.register("timeline.fetch", call -> {
            ObjectNode page = page(timeline(call), call.params.path(0).asText(null), PAGE, "");
            return page.put("nextPageCursor", page.path("hasNext").asBoolean() ? page.path("nextPageCursor").asText().split("/")[0] : "0");
        });
        ContentMethods.register(server);
        // A new post goes on top of the timeline; the answer is its id and revision.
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
            JsonNode photo = null;
            for (JsonNode attachment : entry.path("attachments")) {
                photo = "photo".equals(attachment.path("type").asText()) ? attachment : photo;
            }
            if (photo != null) {
                // A post with a photo is a photo by its owner, in a group of its own.
                entry.set("owner", server.callMethod("attendee.me", call));
                entry.putObject("attrs").put("title", call.params.path(0).asText()).put("url", photo.path("url").asText());
                ObjectNode item = JsonNodeFactory.instance.objectNode().put("type", "photo").put("id", id).put("rev", rev);
                item.set("entry", entry);
                post = JsonNodeFactory.instance.objectNode().put("type", "photo-group").put("id", id).put("rev", rev);
                post.putArray("entry").add(item);
            }
            ArrayNode timeline = owner.path("timeline").isArray() ? (ArrayNode) owner.get("timeline") : owner.putArray("timeline");
            timeline.insert(0, post);
            // Shared to each network switched on (params[2]) whose sign-in the account holds (kept in the
            // item's crossPosts); one linked without it must be reconnected first.
            ObjectNode answer = JsonNodeFactory.instance.objectNode().put("id", id).put("rev", rev);
            ObjectNode result = answer.putObject("crosspostResult");
            for (String network : new String[]{"twitter", "linkedin"}) {
                boolean on = call.params.path(2).path(network).asBoolean(false);
                boolean posted = on && AccountMethods.account(server, call).path("socialInfo").has(network);
                result.putObject(network).put("status", !on ? "skipped" : posted ? "posted" : "reconnect-needed");
                entry.with("crossPosts").put(network, posted);
            }
            return answer;
        });
    }

    /**
     * An edit of a post's text or a photo's title (params: id, the revision the edit starts from,
     * text, attachments) by its owner is refused when the item has moved on since; the answer is the id and the
     * new revision.
     */
    private static JsonNode edit(StandInApiServer server, StandInApiServer.Call call, String textField) throws StandInApiServer.RpcError {
        String id = call.params.path(0).asText();
        for (JsonNode item : timeline(call)) {
            JsonNode contents = "photo-group".equals(item.path("type").asText()) ? item.path("entry")
                    : JsonNodeFactory.instance.arrayNode().add(item);
            for (JsonNode content : contents) {
                if (!id.equals(content.path("id").asText())) {
                    continue;
                }
                String rev = content.path("rev").asText();
                if (!content.path("entry").path("owner").path("id").asText().equals(
                        server.callMethod("attendee.me", call).path("id").asText())) {
                    throw new StandInApiServer.RpcError(403, "Not the owner");
                }
                if (!rev.equals(call.params.path(1).asText())) {
                    throw new StandInApiServer.RpcError(409, "Document update conflict");
                }
                String newRev = (Integer.parseInt(rev.substring(0, rev.indexOf('-'))) + 1) + rev.substring(rev.indexOf('-'));
                ObjectNode entry = (ObjectNode) content.path("entry");
                ((ObjectNode) entry.path("attrs")).put(textField, call.params.path(2).asText());
                entry.set("attachments", call.params.path(3));
                entry.put("rev", newRev).put("updatedAt", System.currentTimeMillis());
                ((ObjectNode) content).put("rev", newRev);
                ((ObjectNode) item).put("rev", newRev);
                return JsonNodeFactory.instance.arrayNode().add(id).add(newRev);
            }
        }
        throw new StandInApiServer.RpcError(404, "Document not found");
    }

    /**
     * The timeline's replies, likes, activity, ads and quick polls: a post's or photo's thread
     * is its timeline item with the replies sent to it ("threads" in the data, by content id).
     */
    static void registerSocial(StandInApiServer server) {
        // A post to a session's activity stream (params: one object with text, attachments,
        // crossposts and linkedToId), by the caller, kept on the timeline with the session's id.
        server.register("content.createPostForAttendee", call -> {
            JsonNode params = call.params.path(0);
            String id = server.newId();
            String rev = "1-" + id;
            ObjectNode entry = JsonNodeFactory.instance.objectNode().put("id", id).put("rev", rev)
                    .put("createdAt", System.currentTimeMillis()).put("updatedAt", System.currentTimeMillis());
            entry.set("owner", server.callMethod("attendee.me", call));
            entry.putObject("attrs").put("text", params.path("text").asText());
            entry.set("attachments", params.path("attachments").isArray() ? params.get("attachments") : JsonNodeFactory.instance.arrayNode());
            entry.put("linkedToId", params.path("linkedToId").asText(null));
            // the event the post belongs to: the caller's, or the app's own for a single-event app
            String event = call.header(StandInApiServer.EVENT_HEADER);
            entry.put("event", event == null ? call.header(StandInApiServer.APP_HEADER) : event);
            ObjectNode post = JsonNodeFactory.instance.objectNode().put("type", "post").put("id", id).put("rev", rev);
            post.set("entry", entry);
            ObjectNode owner = owner(call);
            ArrayNode timeline = owner.path("timeline").isArray() ? (ArrayNode) owner.get("timeline") : owner.putArray("timeline");
            timeline.insert(0, post);
            return JsonNodeFactory.instance.objectNode().put("id", id).put("rev", rev);
        });
        // A session's activity stream: the timeline's posts linked to the session (params: one
        // config with linkedToId and pageSize), newest first, page by page.
        server.register("timeline.initialFetch", call -> {
            String linkedToId = call.params.path(0).path("linkedToId").asText("");
            return page(linked(call, linkedToId), null, call.params.path(0).path("pageSize").asInt(PAGE), linkedToId);
        });
        server.register("timeline.fetchPage", call -> {
            String[] cursor = call.params.path(0).asText().split("/", 3);
            return page(linked(call, cursor[2]), cursor[0], Integer.parseInt(cursor[1]), cursor[2]);
        });
        // A reply to a session's post (params: one object with postId and text), kept as
        // timeline.reply keeps it; the answer is its id and revision.
        server.register("content.replyToPostForAttendee", call -> {
            JsonNode reply = server.callMethod("timeline.reply", new StandInApiServer.Call("timeline.reply",
                    JsonNodeFactory.instance.arrayNode().add(call.params.path(0).path("postId").asText())
                            .add(call.params.path(0).path("text").asText()), call.headers, call.app));
            return JsonNodeFactory.instance.objectNode().put("id", reply.path("id").asText()).put("rev", reply.path("rev").asText());
        });
        server.register("timeline.editPost", call -> edit(server, call, "text"));
        server.register("timeline.editPhoto", call -> edit(server, call, "title"));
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
                    .put("createdAt", System.currentTimeMillis())
                    .put("updatedAt", System.currentTimeMillis());
            reply.set("owner", me);
            replies(call, contentId).add(reply);
            ObjectNode entry = (ObjectNode) item.path("entry");
            entry.put("replies", entry.path("replies").asInt() + 1).put("isReplied", true);
            return reply;
        });
        // What an attendee posted, newest first, on one page; the cursor "0" tells the app's streamer it was the last.
        server.register("attendee.activity", call -> {
            String attendeeId = call.params.path(0).asText();
            ArrayNode items = JsonNodeFactory.instance.arrayNode();
            for (JsonNode item : timeline(call)) {
                if (attendeeId.equals(item.path("entry").path("owner").path("id").asText())) {
                    items.add(item);
                }
            }
            ObjectNode page = JsonNodeFactory.instance.objectNode().put("hasNext", false).put("totalCount", items.size());
            page.put("nextPageCursor", "0");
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

    /** The timeline's items linked to the session. */
    private static ArrayNode linked(StandInApiServer.Call call, String linkedToId) throws StandInApiServer.RpcError {
        ArrayNode linked = JsonNodeFactory.instance.arrayNode();
        for (JsonNode item : timeline(call)) {
            if (linkedToId.equals(item.path("entry").path("linkedToId").asText())) {
                linked.add(item);
            }
        }
        return linked;
    }

    static final int PAGE = 20;

    /**
     * Up to size of the items after the one with id after (from the first without it); the next
     * page's cursor names the last item given, the page size and the rest of the query.
     */
    static ObjectNode page(Iterable<JsonNode> items, String after, int size, String query) {
        ArrayNode found = JsonNodeFactory.instance.arrayNode();
        boolean started = after == null;
        boolean more = false;
        for (JsonNode item : items) {
            if (started && found.size() == size) {
                more = true;
                break;
            } else if (started) {
                found.add(item);
            }
            started |= item.path("id").asText().equals(after);
        }
        ObjectNode page = JsonNodeFactory.instance.objectNode().put("hasNext", more);
        page.put("nextPageCursor", more ? found.get(found.size() - 1).path("id").asText() + "/" + size + "/" + query : null);
        page.set("items", found);
        return page;
    }

    static JsonNode timeline(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        return owner(call).path("timeline");
    }

    /** The timeline item whose id, or whose entry's id, is the given one; in a photo group, the photo. */
    static ObjectNode item(StandInApiServer.Call call, String contentId) throws StandInApiServer.RpcError {
        for (JsonNode item : timeline(call)) {
            JsonNode contents = "photo-group".equals(item.path("type").asText()) ? item.path("entry")
                    : JsonNodeFactory.instance.arrayNode().add(item);
            for (JsonNode content : contents) {
                if (contentId.equals(content.path("id").asText()) || contentId.equals(content.path("entry").path("id").asText())) {
                    return (ObjectNode) content;
                }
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

    static ObjectNode owner(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        String event = call.header(StandInApiServer.EVENT_HEADER);
        JsonNode owner = event == null ? call.app : call.app.path("events").path(event);
        if (!owner.isObject()) {
            throw new StandInApiServer.RpcError(404, "Document not found");
        }
        return (ObjectNode) owner;
    }
}
