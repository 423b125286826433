package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in API server (see StandInApiServer): meet-now calls to a sponsor's or an
 * exhibitor's representative (the attendees whose "personas" name the organization). A call is
 * kept in the app's "calls" by its id. The representative's "availabilityStatus" decides whether it
 * can be called ("available"; "busy" is in another call), and its "answersCalls" how it answers
 * ("accept", the default, "reject" or "no_answer"), which the first status check after the request
 * reports. An accepted call is in progress on the app's "meetNow" media server ("gatewayUrl",
 * "applicationId", "iceServers") for the hub settings' meetNowSettings.durationInMin (30 without
 * one): its status carries the caller's registration, a
 * token that names the caller and the call's channel (a JWT, unsigned here, as the LiveSwitch
 * stand-in reads it).
 */
final class MeetingMethods {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private MeetingMethods() {
    }

    static void register(StandInApiServer server) {
        // ({targetType, targetId, targetAttendeeId})
        server.register("meeting.requestRepCall", call -> {
            JsonNode request = call.params.path(0);
            JsonNode callee = AttendeeMethods.byId(call, request.path("targetAttendeeId").asText());
            if (!representsTarget(callee, request)) {
                throw error(404, "vegas/meetingCalleeNotAvailable", "Not a representative of the organization");
            }
            String status = callee.path("availabilityStatus").asText("offline");
            if (status.equals("busy")) {
                throw error(409, "vegas/meetingCalleeBusy", "The representative is in another call");
            }
            if (!status.equals("available")) {
                throw error(409, "vegas/meetingCalleeNotAvailable", "The representative is not available");
            }
            String callId = UUID.randomUUID().toString();
            ObjectNode stored = calls(call).putObject(callId);
            stored.put("callId", callId).put("status", "pending").put("caller", caller(server, call))
                    .put("callerDevice", String.valueOf(call.header(StandInApiServer.DEVICE_HEADER)))
                    .put("callee", callee.path("id").asText())
                    .put("answer", callee.path("answersCalls").asText("accept"));
            stored.set("request", request);
            return JSON.objectNode().put("callId", callId);
        });
        // ({featureId}): the organizations of the feature with a representative available for a call
        server.register("meeting.availableOrganizations", call -> {
            String featureId = call.params.path(0).path("featureId").asText();
            Set<String> organizations = new LinkedHashSet<>();
            for (JsonNode attendee : AttendeeMethods.attendees(call)) {
                for (JsonNode persona : attendee.path("personas")) {
                    if (persona.path("featureId").asText().equals(featureId)
                            && attendee.path("availabilityStatus").asText().equals("available")) {
                        organizations.add(persona.path("docId").asText());
                    }
                }
            }
            ArrayNode answer = JSON.arrayNode();
            organizations.forEach(id -> answer.addObject().put("docId", id));
            return answer;
        });
        // ({callId})
        server.register("meeting.checkCallStatus", call -> {
            ObjectNode stored = call(call);
            if (stored.path("status").asText().equals("pending")) {
                answer(call, stored);
            }
            return status(call, stored);
        });
        // ({callId})
        server.register("meeting.completeCall", call -> {
            call(call).put("status", "completed");
            return JSON.objectNode();
        });
    }

    private static StandInApiServer.RpcError error(int status, String error, String message) {
        return new StandInApiServer.RpcError(status, message, error);
    }

    private static boolean representsTarget(JsonNode callee, JsonNode request) {
        for (JsonNode persona : callee.path("personas")) {
            if (persona.path("type").asText().equals(request.path("targetType").asText())
                    && persona.path("docId").asText().equals(request.path("targetId").asText())) {
                return true;
            }
        }
        return false;
    }

    /** The logged-in user's attendee id, or the calling device's when nobody is logged in. */
    private static String caller(StandInApiServer server, StandInApiServer.Call call) {
        try {
            return server.callMethod("attendee.me", call).path("id").asText();
        } catch (Exception e) {
            return String.valueOf(call.header(StandInApiServer.DEVICE_HEADER));
        }
    }

    private static ObjectNode calls(StandInApiServer.Call call) {
        JsonNode calls = call.app.path("calls");
        return calls.isObject() ? (ObjectNode) calls : call.app.putObject("calls");
    }

    private static ObjectNode call(StandInApiServer.Call call) throws StandInApiServer.RpcError {
        JsonNode stored = calls(call).path(call.params.path(0).path("callId").asText());
        if (!stored.isObject()) {
            throw new StandInApiServer.RpcError(404, "Call not found");
        }
        return (ObjectNode) stored;
    }

    private static void answer(StandInApiServer.Call call, ObjectNode stored) {
        switch (stored.path("answer").asText()) {
            case "reject":
                stored.put("status", "rejected");
                break;
            case "no_answer":
                stored.put("status", "no_answer");
                break;
            default:
                long start = System.currentTimeMillis();
                stored.put("status", "in_progress").put("startTime", start)
                        .put("endTime", start + durationInMin(call) * 60_000L);
        }
    }

    /** The call's length as the app reads it: its hub settings' (an event's own, in an event) meetNowSettings. */
    private static long durationInMin(StandInApiServer.Call call) {
        String event = call.header(StandInApiServer.EVENT_HEADER);
        JsonNode owner = event == null ? call.app : call.app.path("events").path(event);
        return owner.path("settings").path("meetNowSettings").path("durationInMin").asLong(30);
    }

    private static JsonNode status(StandInApiServer.Call call, ObjectNode stored) {
        ObjectNode status = JSON.objectNode().put("status", stored.path("status").asText());
        if (!stored.path("status").asText().equals("in_progress")) {
            return status;
        }
        JsonNode server = call.app.path("meetNow");
        String callId = stored.path("callId").asText();
        String caller = stored.path("caller").asText();
        String applicationId = server.path("applicationId").asText();
        ObjectNode claims = JSON.objectNode().put("applicationId", applicationId).put("userId", caller);
        claims.putArray("channels").addObject().put("id", callId);
        String token = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
        status.put("gatewayUrl", server.path("gatewayUrl").asText()).put("appId", applicationId)
                .put("startTime", stored.path("startTime").asLong()).put("endTime", stored.path("endTime").asLong());
        status.set("iceServers", server.path("iceServers").isArray() ? server.get("iceServers") : JSON.arrayNode());
        status.putArray("users").addObject().put("type", "audio-video").put("userId", caller)
                .put("deviceId", stored.path("callerDevice").asText()).put("registerToken", token);
        status.putArray("channels").addObject().put("id", callId).put("type", "service");
        return status;
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
