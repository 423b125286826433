package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in API server (see StandInApiServer): the attendees of the app, or of its
 * event when the call names one ("attendees" in the data: the attendee documents as the app reads
 * them, each with an optional "score" for the leaderboard, "availabilityStatus" for calls and
 * "visitedSessions"). Lists are sorted, searched, filtered and paged here.
 */
final class AttendeeMethods {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;
    /** How many attendees "leaderboard.top" ranks. */
    static final int LEADERBOARD_SIZE = 10;

    /** The rest of each paged list and its page size, by the cursor that the app sends back for it. */
    private final Map<String, Rest> pages = new ConcurrentHashMap<>();
    private final StandInApiServer server;

    private AttendeeMethods(StandInApiServer server) {
        this.server = server;
    }

    static void register(StandInApiServer server) {
        AttendeeMethods methods = new AttendeeMethods(server);
        server.register("attendee.initialFetch", methods::initialFetch);
        server.register("attendee.fetchPage", call -> {
            // "0", the cursor after the last page, as attendee.activity ends: an empty page that ends there too
            Rest rest = "0".equals(call.params.path(0).asText()) ? new Rest(new ArrayList<>(), 1)
                    : methods.pages.remove(call.params.path(0).asText());
            if (rest == null) {
                throw new StandInApiServer.RpcError(404, "Cursor not found");
            }
            return methods.page(rest.items, rest.pageSize);
        });
        server.register("attendee.fetch", call -> byId(call, call.params.path(0).asText()));
        server.register("attendee.availableFilters", AttendeeMethods::availableFilters);
        server.register("attendee.typeAheadSearch", AttendeeMethods::typeAheadSearch);
        server.register("attendee.organizationRepresentatives", AttendeeMethods::representatives);
        server.register("leaderboard.top", call -> {
            List<JsonNode> ranked = ranked(call);
            return JSON.objectNode().set("items",
                    JSON.arrayNode().addAll(ranked.subList(0, Math.min(LEADERBOARD_SIZE, ranked.size()))));
        });
        server.register("leaderboard.fetchAttendee", call -> {
            String id = call.params.path(0).asText();
            for (JsonNode entry : ranked(call)) {
                if (entry.path("id").asText().equals(id)) {
                    return entry;
                }
            }
            return ((ObjectNode) byId(call, id).deepCopy()).put("leaderboardPosition", 0).put("score", 0);
        });
    }

    static List<JsonNode> attendees(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        List<JsonNode> list = new ArrayList<>();
        StartMethods.part(call, "attendees").forEach(list::add);
        return list;
    }

    static JsonNode byId(StandInApiServer.Call call, String id) throws StandInApiServer.RpcError {
        for (JsonNode attendee : attendees(call)) {
            if (attendee.path("id").asText().equals(id)) {
                return attendee;
            }
        }
        throw new StandInApiServer.RpcError(404, "Attendee not found");
    }

    static String attr(JsonNode attendee, String name) {
        return attendee.path("badge").path("attrs").path(name).asText("");
    }

    static String name(JsonNode attendee) {
        return (attr(attendee, "firstName") + " " + attr(attendee, "lastName")).trim();
    }

    /**
     * The first page of the attendees that the config asks for: searched by name, company and
     * position, filtered by tags, linked networks, a visited session or an organization, and
     * sorted by a badge field.
     */
    private JsonNode initialFetch(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        JsonNode config = call.params.path(0);
        String query = config.path("searchQuery").asText("").toLowerCase(Locale.ROOT);
        JsonNode filter = config.path("filterQuery");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode attendee : attendees(call)) {
            String text = (name(attendee) + " " + attr(attendee, "company") + " " + attr(attendee, "position"))
                    .toLowerCase(Locale.ROOT);
            if (text.contains(query) && matches(attendee, filter)) {
                found.add(attendee);
            }
        }
        String sorting = config.path("sorting").asText(null);
        if (sorting != null) {
            Comparator<JsonNode> order = Comparator.comparing(a -> attr(a, sorting).toLowerCase(Locale.ROOT));
            boolean ascending = config.path("isAsc").asBoolean(config.path("asc").asBoolean(false));
            found.sort(ascending ? order : order.reversed());
        }
        int pageSize = config.path("pageSize").asInt(30);
        return page(found, pageSize <= 0 ? 30 : pageSize);
    }

    private static boolean matches(JsonNode attendee, JsonNode filter) {
        if (!filter.isObject()) {
            return true;
        }
        List<String> tags = new ArrayList<>();
        attendee.path("badge").path("attrs").path("tags").forEach(tag -> tags.add(tag.path("id").asText()));
        for (JsonNode tag : filter.path("tags")) {
            if (!tags.contains(tag.asText())) {
                return false;
            }
        }
        for (String network : new String[]{"twitter", "facebook", "linkedin"}) {
            if (filter.path(network).asBoolean(false) && !attendee.path("profile").path("social").has(network)) {
                return false;
            }
        }
        String session = filter.path("visitedScheduleSessionId").asText(null);
        if (session != null && !contains(attendee.path("visitedSessions"), session)) {
            return false;
        }
        return represents(attendee, filter.path("sponsorFeatureId").asText(null), filter.path("sponsorId").asText(null))
                && represents(attendee, filter.path("exhibitorFeatureId").asText(null), filter.path("exhibitorId").asText(null));
    }

    private static boolean contains(JsonNode array, String value) {
        for (JsonNode item : array) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the attendee's personas stands for the organization (true when none is asked). */
    private static boolean represents(JsonNode attendee, String featureId, String docId) {
        if (featureId == null && docId == null) {
            return true;
        }
        for (JsonNode persona : attendee.path("personas")) {
            if ((featureId == null || persona.path("featureId").asText().equals(featureId))
                    && (docId == null || persona.path("docId").asText().equals(docId))) {
                return true;
            }
        }
        return false;
    }

    /** Answers the first pageSize attendees and keeps the rest under a new cursor. */
    private JsonNode page(List<JsonNode> list, int pageSize) {
        ObjectNode page = JSON.objectNode();
        List<JsonNode> first = list.subList(0, Math.min(pageSize, list.size()));
        page.set("items", JSON.arrayNode().addAll(first));
        List<JsonNode> rest = new ArrayList<>(list.subList(first.size(), list.size()));
        boolean hasNext = !rest.isEmpty();
        String cursor = "0";
        if (hasNext) {
            cursor = server.newId();
            pages.put(cursor, new Rest(rest, pageSize));
        }
        return page.put("nextPageCursor", cursor).put("hasNext", hasNext).put("totalCount", list.size());
    }

    private static final class Rest {
        final List<JsonNode> items;
        final int pageSize;

        Rest(List<JsonNode> items, int pageSize) {
            this.items = items;
            this.pageSize = pageSize;
        }
    }

    /** The tags that the attendees' badges carry, and the networks that one of them has linked. */
    private static JsonNode availableFilters(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        ObjectNode filters = JSON.objectNode();
        ArrayNode tags = filters.putArray("tags");
        List<String> seen = new ArrayList<>();
        for (JsonNode attendee : attendees(call)) {
            for (JsonNode tag : attendee.path("badge").path("attrs").path("tags")) {
                if (!seen.contains(tag.path("id").asText())) {
                    seen.add(tag.path("id").asText());
                    tags.add(tag.path("id").asText());
                }
            }
            for (String network : new String[]{"twitter", "facebook", "linkedin"}) {
                if (attendee.path("profile").path("social").has(network)) {
                    filters.put(network + "Available", true);
                }
            }
        }
        return filters;
    }

    /** Up to limit attendees whose name starts a word with the query, in their short form. */
    private static JsonNode typeAheadSearch(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        String query = call.params.path(0).asText().toLowerCase(Locale.ROOT);
        int limit = call.params.path(1).asInt(50);
        ArrayNode items = JSON.arrayNode();
        for (JsonNode attendee : attendees(call)) {
            String name = name(attendee);
            if (items.size() < limit && (" " + name.toLowerCase(Locale.ROOT)).contains(" " + query)) {
                items.addObject().put("id", attendee.path("id").asText()).put("name", name)
                        .put("icon", attr(attendee, "icon")).put("company", attr(attendee, "company"))
                        .put("position", attr(attendee, "position"));
            }
        }
        return JSON.objectNode().set("items", items);
    }

    /** The attendees who stand for the organization (docId) of the guide feature, with their availability. */
    private static JsonNode representatives(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        JsonNode request = call.params.path(0);
        ArrayNode items = JSON.arrayNode();
        for (JsonNode attendee : attendees(call)) {
            if (represents(attendee, request.path("featureId").asText(), request.path("docId").asText())) {
                items.addObject().put("id", attendee.path("id").asText()).put("name", name(attendee))
                        .put("firstName", attr(attendee, "firstName")).put("lastName", attr(attendee, "lastName"))
                        .put("icon", attr(attendee, "icon")).put("company", attr(attendee, "company"))
                        .put("position", attr(attendee, "position"))
                        .put("availabilityStatus", attendee.path("availabilityStatus").asText("offline"));
            }
        }
        return JSON.objectNode().put("totalCount", items.size()).set("items", items);
    }

    /** The attendees with points, highest first; equal scores share a place. */
    static List<JsonNode> ranked(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        List<JsonNode> scored = new ArrayList<>();
        for (JsonNode attendee : attendees(call)) {
            if (attendee.path("score").asInt(0) > 0) {
                scored.add(attendee);
            }
        }
        scored.sort(Comparator.comparingInt((JsonNode a) -> a.path("score").asInt()).reversed());
        List<JsonNode> ranked = new ArrayList<>();
        int place = 0;
        int lastScore = -1;
        for (int i = 0; i < scored.size(); i++) {
            int score = scored.get(i).path("score").asInt();
            if (score != lastScore) {
                place = i + 1;
                lastScore = score;
            }
            ranked.add(((ObjectNode) scored.get(i).deepCopy()).put("leaderboardPosition", place));
        }
        return ranked;
    }
}
