package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Part of the stand-in API server (see StandInApiServer): the live streams of virtual sessions.
 * The app's "streams" in the data hold each session's live stream by the session's id ("status":
 * new, active, stopped, failed or na, and an active one's "hls" address); "recordings" each
 * session's recording ("hls", "thumbnail", "expiresAt"). The streams themselves are hosts that
 * can't be had: the player gets the address and plays what it can. "zoom" ("sdkKey",
 * "tokenMinutes") is the app's Zoom SDK account, for which the server hands out the SDK's token (a
 * JWT, unsigned here, as the Zoom stand-in takes it).
 */
final class StreamMethods {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private StreamMethods() {
    }

    static void register(StandInApiServer server) {
        // (sessionId): the session's stream, "na" while it has none.
        server.register("broadcast.getAttendeeStream", call -> {
            JsonNode stream = call.app.path("streams").path(call.params.path(0).asText());
            ObjectNode response = JSON.objectNode();
            response.set("stream", stream.isObject() ? stream : JSON.objectNode().put("status", "na"));
            return response;
        });
        // (sessionId): the session's recording; a session with none fails.
        server.register("vod.fetchScheduleSessionRecording", call -> {
            JsonNode recording = call.app.path("recordings").path(call.params.path(0).asText());
            if (!recording.isObject()) {
                throw new StandInApiServer.RpcError(404, "Recording not found");
            }
            return recording;
        });
        // (): a token for the app's Zoom SDK account, valid for its "tokenMinutes".
        server.register("settings.fetchZoomToken", call -> {
            JsonNode zoom = call.app.path("zoom");
            if (!zoom.path("sdkKey").isTextual()) {
                throw new StandInApiServer.RpcError(404, "Zoom is not set up for this app");
            }
            long now = System.currentTimeMillis() / 1000;
            long expires = now + zoom.path("tokenMinutes").asLong(60) * 60;
            ObjectNode claims = JSON.objectNode().put("appKey", zoom.path("sdkKey").asText())
                    .put("iat", now).put("exp", expires).put("tokenExp", expires);
            String token = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
            return JSON.objectNode().put("token", token).put("expireAt", expires * 1000);
        });
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
