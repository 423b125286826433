package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in API server (see StandInApiServer): the ratings and reviews of guide items.
 * The app sends a rating as a briefcase entry ("briefcase.save", type "rating", its "attrs" with
 * "targetId", "rate", "review", "anonymously"); every entry the app saves is kept in the app's
 * "briefcases" by its id, with a new revision and the device that saved it ("owner"). The data may
 * hold other people's entries there. "content.rating" answers an item's overall rating from the
 * kept rating entries that give stars.
 */
final class RatingMethods {

    private RatingMethods() {
    }

    static void register(StandInApiServer server) {
        // (briefcase): kept by its id; the answer is [id, rev]
        server.register("briefcase.save", call -> {
            ObjectNode briefcase = (ObjectNode) call.params.path(0).deepCopy();
            String id = briefcase.path("id").asText();
            ObjectNode kept = briefcases(call);
            int rev = kept.path(id).path("rev").asInt(0) + 1;
            briefcase.put("rev", String.valueOf(rev)).put("owner", server.deviceOf(call));
            kept.set(id, briefcase);
            return JsonNodeFactory.instance.arrayNode().add(id).add(String.valueOf(rev));
        });
        // (targetId): {id, average, ratesCount, isRated}; isRated when the caller's device rated it
        server.register("content.rating", call -> {
            String targetId = call.params.path(0).asText();
            String device = server.deviceOf(call);
            int count = 0;
            double sum = 0;
            boolean rated = false;
            for (JsonNode entry : briefcases(call)) {
                JsonNode attrs = entry.path("attrs");
                if (entry.path("type").asText().equals("rating") && attrs.path("targetId").asText().equals(targetId)
                        && !entry.path("hidden").asBoolean() && attrs.path("rate").asDouble() > 0) {
                    count++;
                    sum += attrs.path("rate").asDouble();
                    rated |= entry.path("owner").asText().equals(device);
                }
            }
            return JsonNodeFactory.instance.objectNode().put("id", targetId)
                    .put("average", count == 0 ? 0 : sum / count).put("ratesCount", count).put("isRated", rated);
        });
    }

    private static ObjectNode briefcases(StandInApiServer.Call call) {
        JsonNode kept = call.app.path("briefcases");
        return kept.isObject() ? (ObjectNode) kept : call.app.putObject("briefcases");
    }
}
