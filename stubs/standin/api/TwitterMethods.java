package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in API server (see StandInApiServer): the Twitter feeds that a Twitter feature
 * names. The server asks Twitter for nothing; "twitter" in the data holds each feed's tweets by the
 * feed's name, newest first, in Twitter's own form (id_str, created_at, user, text, entities).
 */
final class TwitterMethods {

    private static final int PAGE_SIZE = 10;

    private TwitterMethods() {
    }

    static void register(StandInApiServer server) {
        // (feed name, offset): the feed's tweets from the offset on, a page of them, and how many it
        // holds; an unknown feed fails.
        server.register("twitter.fetch", call -> {
            JsonNode tweets = call.app.path("twitter").path(call.params.path(0).asText());
            if (tweets.isMissingNode()) {
                throw new StandInApiServer.RpcError(-32603, "Feed not found");
            }
            int from = call.params.path(1).asInt();
            ArrayNode items = JsonNodeFactory.instance.arrayNode();
            for (int i = from; i < tweets.size() && i < from + PAGE_SIZE; i++) {
                items.add(tweets.get(i));
            }
            ObjectNode response = JsonNodeFactory.instance.objectNode();
            response.set("items", items);
            return response.put("totalCount", tweets.size());
        });
    }
}
