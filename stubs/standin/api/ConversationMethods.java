package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in API server (see StandInApiServer), beside ChatMethods and over the same
 * "chat" data: conversations made, found and edited, a message edited or removed, a history
 * cleared, a conversation's participants listed, added, invited and blocked, and the user's own
 * chat blacklist ("blacklist" there). Only a message's owner edits or removes it, and an edit from
 * a stale revision is refused.
 */
final class ConversationMethods {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private ConversationMethods() {
    }

    static void register(StandInApiServer server) {
        // The user's direct conversation with the participant, made on the first call.
        server.register("chat.getOrCreateDirect", call -> {
            String other = call.params.path(0).asText();
            for (JsonNode conversation : ChatMethods.conversations(call)) {
                if ("direct".equals(conversation.path("type").asText()) && participant(conversation, other) != null
                        && participant(conversation, me(call)) != null) {
                    return ChatMethods.withLastMessage(call, (ObjectNode) conversation);
                }
            }
            return ChatMethods.withLastMessage(call, create(server, call, "direct", list(other), JSON.objectNode()));
        });
        // A group of the user (its admin), the members and the participants of the parent conversations.
        server.register("chat.createConversation", call -> {
            List<String> ids = list(call.params.path(1).path("members"));
            for (JsonNode parent : call.params.path(1).path("parents")) {
                for (JsonNode participant : ChatMethods.conversation(call, parent.asText()).path("participants")) {
                    ids.add(participant.path("id").asText());
                }
            }
            ObjectNode conversation = create(server, call, call.params.path(0).asText("private"), ids, call.params.path(2));
            conversation.putArray("permissions").add("edit").add("add-participants");
            ((ObjectNode) participant(conversation, me(call))).put("isAdmin", true);
            return ChatMethods.withLastMessage(call, conversation);
        });
        // The user's conversations that all the given people are in.
        server.register("chat.findByParticipants", call -> {
            ArrayNode items = JSON.arrayNode();
            for (JsonNode conversation : ChatMethods.conversations(call)) {
                boolean all = participant(conversation, me(call)) != null;
                for (JsonNode id : call.params.path(0)) {
                    all &= participant(conversation, id.asText()) != null;
                }
                if (all) {
                    ObjectNode outline = items.addObject().put("id", conversation.path("id").asText())
                            .put("rev", conversation.path("rev").asText()).put("type", conversation.path("type").asText());
                    outline.set("content", conversation.path("content"));
                    ArrayNode ids = outline.putArray("participantIds");
                    conversation.path("participants").forEach(p -> ids.add(p.path("id").asText()));
                }
            }
            return JSON.objectNode().put("totalCount", items.size()).put("hasNext", false).set("items", items);
        });
        server.register("chat.editConversation", call -> {
            ObjectNode conversation = ChatMethods.conversation(call, call.params.path(0).asText());
            ObjectNode content = conversation.with("content");
            call.params.path(2).fields().forEachRemaining(field -> content.set(field.getKey(), field.getValue()));
            conversation.put("rev", nextRev(conversation, call.params.path(1).asText())).put("updatedAt", System.currentTimeMillis());
            return ChatMethods.withLastMessage(call, conversation);
        });
        server.register("chat.editMessage", call -> {
            ObjectNode message = ownMessage(call);
            message.put("rev", nextRev(message, call.params.path(1).asText())).put("updatedAt", System.currentTimeMillis());
            message.set("content", call.params.path(2));
            return message;
        });
        server.register("chat.removeMessage", call -> {
            ObjectNode message = ownMessage(call);
            ArrayNode messages = ChatMethods.messages(call, message.path("conversationId").asText());
            messages.remove(indexOf(messages, message.path("id").asText()));
            return TextNode.valueOf("ok");
        });
        // Drops the conversation's messages up to the given one (it too).
        server.register("chat.clear", call -> {
            ArrayNode messages = ChatMethods.messages(call, ChatMethods.conversation(call, call.params.path(0).asText()).path("id").asText());
            int last = indexOf(messages, call.params.path(1).asText());
            long until = messages.path(last).path("createdAt").asLong();
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).path("createdAt").asLong() <= until) {
                    messages.remove(i);
                }
            }
            return TextNode.valueOf("ok");
        });
        // The participants in one of the given states, page by page: the cursor names the conversation,
        // the offset, the page size and the states.
        server.register("chat.participantsInitial", call -> participantPage(call, call.params.path(0).asText(), 0,
                call.params.path(1).asInt(50), String.join(",", list(call.params.path(2).path("statuses")))));
        server.register("chat.participantsPage", call -> {
            String[] cursor = call.params.path(0).asText().split("/", 4);
            if (cursor.length < 4) {
                throw new StandInApiServer.RpcError(400, "Bad cursor");
            }
            return participantPage(call, cursor[0], Integer.parseInt(cursor[1]), Integer.parseInt(cursor[2]), cursor[3]);
        });
        server.register("chat.addParticipants", call -> {
            ObjectNode conversation = ChatMethods.conversation(call, call.params.path(0).asText());
            for (String id : list(call.params.path(1).path("members"))) {
                join(call, conversation, id);
            }
            return TextNode.valueOf("ok");
        });
        server.register("chat.invite", call -> {
            ArrayNode invited = ChatMethods.conversation(call, call.params.path(0).asText()).withArray("invited");
            call.params.path(1).forEach(invited::add);
            return TextNode.valueOf("ok");
        });
        server.register("chat.blockParticipants", call -> setState(call, "blocked"));
        server.register("chat.unblockParticipants", call -> setState(call, "joined"));
        server.register("chat.blacklist", call -> JSON.objectNode().set("blockedIds", ChatMethods.chat(call).withArray("blacklist")));
        server.register("chat.addToBlacklist", call -> {
            ArrayNode blacklist = ChatMethods.chat(call).withArray("blacklist");
            for (JsonNode id : call.params.path(0)) {
                if (indexOfText(blacklist, id.asText()) < 0) {
                    blacklist.add(id.asText());
                }
            }
            return TextNode.valueOf("ok");
        });
        server.register("chat.removeFromBlacklist", call -> {
            ArrayNode blacklist = ChatMethods.chat(call).withArray("blacklist");
            for (JsonNode id : call.params.path(0)) {
                int at = indexOfText(blacklist, id.asText());
                if (at >= 0) {
                    blacklist.remove(at);
                }
            }
            return TextNode.valueOf("ok");
        });
        // The event's attendees to pick for the conversation, searched and paged as the attendee list is.
        server.register("chat.attendeesInitialFetch", call -> {
            ChatMethods.conversation(call, call.params.path(0).asText());
            return server.callMethod("attendee.initialFetch", new StandInApiServer.Call(call.method,
                    JSON.arrayNode().add(call.params.path(1)), call.headers, call.app));
        });
        server.register("chat.attendeesFetchPage", call -> server.callMethod("attendee.fetchPage", call));
    }

    private static String me(StandInApiServer.Call call) {
        return ChatMethods.chat(call).path("me").path("id").asText();
    }

    private static List<String> list(JsonNode array) {
        List<String> list = new ArrayList<>();
        array.forEach(item -> list.add(item.asText()));
        return list;
    }

    private static List<String> list(String one) {
        List<String> list = new ArrayList<>();
        list.add(one);
        return list;
    }

    private static JsonNode participant(JsonNode conversation, String id) {
        for (JsonNode participant : conversation.path("participants")) {
            if (participant.path("id").asText().equals(id)) {
                return participant;
            }
        }
        return null;
    }

    /** Someone as a conversation shows them: as another conversation does, else from their badge. */
    private static ObjectNode person(StandInApiServer.Call call, String id) throws StandInApiServer.RpcError {
        if (id.equals(me(call))) {
            return ChatMethods.chat(call).path("me").deepCopy();
        }
        for (JsonNode conversation : ChatMethods.conversations(call)) {
            JsonNode known = participant(conversation, id);
            if (known != null) {
                return ((ObjectNode) known.deepCopy()).put("isAdmin", false);
            }
        }
        JsonNode attendee = AttendeeMethods.byId(call, id);
        return JSON.objectNode().put("id", id).put("name", AttendeeMethods.name(attendee))
                .put("company", AttendeeMethods.attr(attendee, "company"))
                .put("position", AttendeeMethods.attr(attendee, "position"));
    }

    private static void join(StandInApiServer.Call call, ObjectNode conversation, String id) throws StandInApiServer.RpcError {
        JsonNode known = participant(conversation, id);
        if (known == null) {
            conversation.withArray("participants").add(person(call, id).put("state", "joined"));
        } else {
            ((ObjectNode) known).put("state", "joined");
        }
        int joined = 0;
        for (JsonNode participant : conversation.path("participants")) {
            joined += "joined".equals(participant.path("state").asText()) ? 1 : 0;
        }
        conversation.put("participantsCount", joined);
    }

    private static ObjectNode create(StandInApiServer server, StandInApiServer.Call call, String type, List<String> ids,
                                     JsonNode description) throws StandInApiServer.RpcError {
        String id = server.newId();
        long now = System.currentTimeMillis();
        ObjectNode conversation = ChatMethods.conversations(call).addObject().put("id", id).put("rev", "1-" + id)
                .put("type", type).put("state", "active").put("unread", 0).put("createdAt", now).put("updatedAt", now);
        conversation.set("content", description.isObject() ? description : JSON.objectNode());
        // Without an event the conversation belongs to the app's own stage ("s_" and the app's id, as the app reads it)
        String event = call.header(StandInApiServer.EVENT_HEADER);
        if (event == null) {
            event = "s_" + call.header(StandInApiServer.APP_HEADER);
        }
        conversation.putObject("event").put("id", event).put("icon", "https://images.brivivel.invalid/events/" + event + ".png");
        join(call, conversation, me(call));
        for (String member : ids) {
            join(call, conversation, member);
        }
        return conversation;
    }

    /** The next revision of a document, when the edit starts from its current one. */
    private static String nextRev(ObjectNode document, String rev) throws StandInApiServer.RpcError {
        String current = document.path("rev").asText();
        if (!current.equals(rev)) {
            throw new StandInApiServer.RpcError(409, "Document update conflict");
        }
        int dash = current.indexOf('-');
        return (Integer.parseInt(current.substring(0, dash)) + 1) + current.substring(dash);
    }

    private static ObjectNode ownMessage(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        String id = call.params.path(0).asText();
        for (JsonNode messages : ChatMethods.chat(call).path("messages")) {
            int at = indexOf((ArrayNode) messages, id);
            if (at >= 0) {
                if (!messages.get(at).path("ownerId").asText().equals(me(call))) {
                    throw new StandInApiServer.RpcError(403, "Not the owner");
                }
                return (ObjectNode) messages.get(at);
            }
        }
        throw new StandInApiServer.RpcError(404, "Message not found: " + id);
    }

    private static int indexOf(ArrayNode documents, String id) {
        for (int i = 0; i < documents.size(); i++) {
            if (documents.get(i).path("id").asText().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfText(ArrayNode texts, String text) {
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).asText().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonNode setState(StandInApiServer.Call call, String state) throws StandInApiServer.RpcError {
        ObjectNode conversation = ChatMethods.conversation(call, call.params.path(0).asText());
        for (JsonNode id : call.params.path(1)) {
            JsonNode participant = participant(conversation, id.asText());
            if (participant == null) {
                throw new StandInApiServer.RpcError(404, "Participant not found: " + id.asText());
            }
            ((ObjectNode) participant).put("state", state);
        }
        return TextNode.valueOf("ok");
    }

    private static JsonNode participantPage(StandInApiServer.Call call, String conversationId, int from, int size,
                                            String states) throws StandInApiServer.RpcError {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode participant : ChatMethods.conversation(call, conversationId).path("participants")) {
            if (states.isEmpty() || ("," + states + ",").contains("," + participant.path("state").asText("joined") + ",")) {
                found.add(participant);
            }
        }
        size = size <= 0 ? 50 : size;
        ArrayNode items = JSON.arrayNode();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            items.add(found.get(i));
        }
        boolean hasNext = from + size < found.size();
        ObjectNode page = JSON.objectNode().put("totalCount", found.size()).put("hasNext", hasNext);
        page.put("nextPageCursor", hasNext ? conversationId + "/" + (from + size) + "/" + size + "/" + states : null);
        return page.set("items", items);
    }
}
