package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Part of the stand-in API server (see StandInApiServer): the news feeds. The server fetches no
 * feed from the network; "rss" in the data holds each feed's articles by the feed's address
 * ("entries": title, link, content, contentSnippet, publishedDate, author).
 */
final class NewsMethods {

    private NewsMethods() {
    }

    static void register(StandInApiServer server) {
        // (feed address): the feed's articles; an unknown feed fails as a fetch would.
        server.register("rss.fetch", call -> {
            JsonNode feed = call.app.path("rss").path(call.params.path(0).asText());
            if (feed.isMissingNode()) {
                throw new StandInApiServer.RpcError(-32603, "Feed not found");
            }
            ObjectNode response = JsonNodeFactory.instance.objectNode();
            response.set("feed", feed);
            return response;
        });
    }
}
