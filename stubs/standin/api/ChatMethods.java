package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in API server (see StandInApiServer): the chat of the app ("chat" in its
 * data). "me" is the participant that the app's user is in chat, "permissions" what the event lets
 * them create, "conversations" the conversations (type "public" ones are the event's channels) and
 * "messages" each conversation's messages by conversation id. Messages the app sends are kept
 * there; lists are served newest first, page by page.
 */
final class ChatMethods {

    static final int PAGE = 20;

    private ChatMethods() {
    }

    static void register(StandInApiServer server) {
        server.register("chat.permissions", call -> JsonNodeFactory.instance.objectNode()
                .set("event", chat(call).path("permissions").isArray()
                        ? chat(call).get("permissions") : JsonNodeFactory.instance.arrayNode()));
        server.register("chat.conversations", call -> conversationPage(call, false, 0));
        server.register("chat.conversationsPage", call -> conversationPage(call, false, offset(call)));
        server.register("chat.channels", call -> conversationPage(call, true, 0));
        server.register("chat.channelsPage", call -> conversationPage(call, true, offset(call)));
        server.register("chat.unreadCount", call -> {
            int unread = 0;
            for (JsonNode conversation : conversations(call)) {
                unread += conversation.path("unread").asInt();
            }
            return IntNode.valueOf(unread);
        });
        server.register("chat.fetchConversation", call -> withLastMessage(call, conversation(call, call.params.path(0).asText())));
        // A message the app sends: kept as the user's, and its conversation moves to the top.
        server.register("chat.send", call -> {
            ObjectNode conversation = conversation(call, call.params.path(0).asText());
            String id = server.newId();
            long now = System.currentTimeMillis();
            ObjectNode message = JsonNodeFactory.instance.objectNode()
                    .put("id", id)
                    .put("rev", "1-" + id)
                    .put("type", "text-message")
                    .put("ownerId", chat(call).path("me").path("id").asText())
                    .put("conversationId", conversation.path("id").asText())
                    .put("createdAt", now)
                    .put("seen", true)
                    .put("state", "sent");
            message.set("participant", chat(call).path("me"));
            message.set("content", call.params.path(1));
            messages(call, conversation.path("id").asText()).add(message);
            conversation.put("updatedAt", now);
            return message;
        });
        // The newest messages of the given types, "end" of them; older ones follow page by page.
        // The types come last: an absent target page is not sent.
        server.register("chat.messagesInitial", call -> messagePage(call, call.params.path(0).asText(), null,
                call.params.path(1).asInt(PAGE), call.params.path(call.params.size() - 1)));
        server.register("chat.messagesPage", call -> {
            String[] cursor = call.params.path(0).asText().split("/", 2);
            if (cursor.length < 2) {
                throw new StandInApiServer.RpcError(400, "Bad cursor");
            }
            return messagePage(call, cursor[0], cursor[1], PAGE, null);
        });
        // Reading up to a message: the conversation has no unread messages left.
        server.register("chat.markRead", call -> {
            ObjectNode conversation = conversation(call, call.params.path(0).asText());
            conversation.put("unread", 0).put("lastSeenMessageID", call.params.path(1).asText());
            return TextNode.valueOf("ok");
        });
        server.register("chat.join", call -> {
            ObjectNode conversation = conversation(call, call.params.path(0).asText());
            removePermission(conversation, "join");
            conversation.put("participantsCount", conversation.path("participantsCount").asInt() + 1);
            return TextNode.valueOf("ok");
        });
        server.register("chat.leave", call -> {
            ObjectNode conversation = conversation(call, call.params.path(0).asText());
            ArrayNode permissions = conversation.withArray("permissions");
            permissions.add("join");
            conversation.putObject("options").put("joinRequired", true);
            conversation.put("participantsCount", Math.max(0, conversation.path("participantsCount").asInt() - 1));
            return TextNode.valueOf("ok");
        });
        server.register("chat.mute", call -> {
            conversation(call, call.params.path(0).asText()).put("muted", true);
            return TextNode.valueOf("ok");
        });
        server.register("chat.unmute", call -> {
            conversation(call, call.params.path(0).asText()).put("muted", false);
            return TextNode.valueOf("ok");
        });
        ConversationMethods.register(server);
    }

    static ObjectNode chat(StandInApiServer.Call call) {
        return call.app.has("chat") ? (ObjectNode) call.app.get("chat") : call.app.putObject("chat");
    }

    static ArrayNode conversations(StandInApiServer.Call call) {
        return chat(call).withArray("conversations");
    }

    static ObjectNode conversation(StandInApiServer.Call call, String id) throws StandInApiServer.RpcError {
        for (JsonNode conversation : conversations(call)) {
            if (conversation.path("id").asText().equals(id)) {
                return (ObjectNode) conversation;
            }
        }
        throw new StandInApiServer.RpcError(404, "Conversation not found: " + id);
    }

    static ArrayNode messages(StandInApiServer.Call call, String conversationId) {
        ObjectNode all = chat(call).has("messages") ? (ObjectNode) chat(call).get("messages") : chat(call).putObject("messages");
        return all.withArray(conversationId);
    }

    private static int offset(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        try {
            return Integer.parseInt(call.params.path(0).asText());
        } catch (NumberFormatException e) {
            throw new StandInApiServer.RpcError(400, "Bad cursor");
        }
    }

    /** Conversations (or channels), last active first, a page from the offset on. */
    private static ObjectNode conversationPage(StandInApiServer.Call call, boolean channels, int from) {
        String event = call.header(StandInApiServer.EVENT_HEADER);
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode conversation : conversations(call)) {
            boolean channel = "public".equals(conversation.path("type").asText());
            if (channel == channels && (!channel || event == null || event.equals(conversation.path("event").path("id").asText()))) {
                found.add(withLastMessage(call, (ObjectNode) conversation));
            }
        }
        found.sort(Comparator.comparingLong((ObjectNode c) -> c.path("updatedAt").asLong()).reversed());
        ArrayNode items = JsonNodeFactory.instance.arrayNode();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
            items.add(found.get(i));
        }
        boolean hasNext = from + PAGE < found.size();
        ObjectNode page = JsonNodeFactory.instance.objectNode().put("totalCount", found.size()).put("hasNext", hasNext);
        page.put("nextPageCursor", hasNext ? String.valueOf(from + PAGE) : null);
        page.set("items", items);
        return page;
    }

    /** A copy of the conversation that carries its newest message, as the lists show it. */
    static ObjectNode withLastMessage(StandInApiServer.Call call, ObjectNode conversation) {
        ObjectNode copy = conversation.deepCopy();
        List<JsonNode> messages = newestFirst(messages(call, conversation.path("id").asText()), null);
        ArrayNode last = copy.putArray("messages");
        if (!messages.isEmpty()) {
            last.add(messages.get(0));
        }
        return copy;
    }

    private static List<JsonNode> newestFirst(ArrayNode messages, JsonNode types) {
        List<JsonNode> sorted = new ArrayList<>();
        for (JsonNode message : messages) {
            boolean wanted = types == null || !types.isArray() || types.size() == 0;
            if (!wanted) {
                for (JsonNode type : types) {
                    wanted |= type.asText().equals(message.path("type").asText());
                }
            }
            if (wanted) {
                sorted.add(message);
            }
        }
        sorted.sort(Comparator.comparingLong((JsonNode m) -> m.path("createdAt").asLong()).reversed());
        return sorted;
    }

    /**
     * Up to count messages older than the one with id before (the newest when null); the cursor of
     * the older page names the conversation and the last message given.
     */
    private static ObjectNode messagePage(StandInApiServer.Call call, String conversationId, String before, int count,
                                          JsonNode types) throws StandInApiServer.RpcError {
        conversation(call, conversationId);
        List<JsonNode> messages = newestFirst(messages(call, conversationId), types);
        int from = 0;
        if (before != null) {
            while (from < messages.size() && !messages.get(from).path("id").asText().equals(before)) {
                from++;
            }
            from++;
        }
        ArrayNode items = JsonNodeFactory.instance.arrayNode();
        for (int i = from; i < Math.min(messages.size(), from + count); i++) {
            items.add(messages.get(i));
        }
        boolean hasPrev = from + count < messages.size();
        ObjectNode page = JsonNodeFactory.instance.objectNode()
                .put("totalCount", messages.size())
                .put("hasNext", false)
                .put("hasPrev", hasPrev);
        page.put("prevPageCursor", hasPrev ? conversationId + "/" + items.get(items.size() - 1).path("id").asText() : null);
        page.set("items", items);
        return page;
    }

    static void removePermission(ObjectNode conversation, String permission) {
        ArrayNode permissions = conversation.withArray("permissions");
        for (int i = permissions.size() - 1; i >= 0; i--) {
            if (permission.equals(permissions.get(i).asText())) {
                permissions.remove(i);
            }
        }
    }
}
