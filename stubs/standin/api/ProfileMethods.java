package standin.api;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

/**
 * Part of the stand-in API server (see StandInApiServer): the profile methods that the app's data
 * providers load (the event's badge tags).
 */
final class ProfileMethods {

    private ProfileMethods() {
    }

    static void register(StandInApiServer server) {
        // The badge tags of the app, or of its event when the call names one.
        server.register("badge.listTags", call -> JsonNodeFactory.instance.objectNode()
                .set("items", StartMethods.part(call, "badgeTags")));
    }
}
