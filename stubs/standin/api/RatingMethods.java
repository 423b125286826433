package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.util.Iterator;
import java.util.Map;

/**
 * Part of the stand-in API server (see StandInApiServer): the ratings and reviews of guide items.
 * The app sends a rating as a briefcase entry ("briefcase.save", type "rating", its "attrs" with
 * "targetId", "rate", "review", "anonymously"), which BriefcaseMethods keeps in the user's
 * briefcase. The data may hold other people's briefcases too. "content.rating" answers an item's
 * overall rating from the kept rating entries of every briefcase that give stars.
 */
final class RatingMethods {

    private RatingMethods() {
    }

    static void register(StandInApiServer server) {
        // (targetId): {id, average, ratesCount, isRated}; isRated when the caller rated it
        server.register("content.rating", call -> {
            String targetId = call.params.path(0).asText();
            String caller = BriefcaseMethods.user(server, call);
            int count = 0;
            double sum = 0;
            boolean rated = false;
            Iterator<Map.Entry<String, JsonNode>> users = call.app.path("briefcases").fields();
            while (users.hasNext()) {
                Map.Entry<String, JsonNode> user = users.next();
                for (JsonNode entry : user.getValue().path("items")) {
                    JsonNode attrs = entry.path("attrs");
                    if (entry.path("type").asText().equals("rating") && attrs.path("targetId").asText().equals(targetId)
                            && !entry.path("hidden").asBoolean() && attrs.path("rate").asDouble() > 0) {
                        count++;
                        sum += attrs.path("rate").asDouble();
                        rated |= user.getKey().equals(caller);
                    }
                }
            }
            return JsonNodeFactory.instance.objectNode().put("id", targetId)
                    .put("average", count == 0 ? 0 : sum / count).put("ratesCount", count).put("isRated", rated);
        });
    }
}
