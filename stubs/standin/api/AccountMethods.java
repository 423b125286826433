package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * Part of the stand-in API server (see StandInApiServer): the account methods (sign up, log in and
 * out, e-mail verification, password reset and change, e-mail change, profile settings and badge,
 * demo requests), the
 * device's push subscription and the user's own profile and attendee. Accounts live in the app's
 * "profiles", by e-mail: what the app sends is stored there, a new account is unverified until its
 * "verified" is set (or the link with its "verificationToken" is opened), and a login opens a session
 * that the following calls carry.
 */
final class AccountMethods {

    static final String WEB_URL_PROPERTY = "brivivel.web.url";

    private AccountMethods() {
    }

    static void register(StandInApiServer server) {
        // (provider, email, password): a new, unverified account, named by its address before the @ (the
        // sign-up form asks for no name, and the app counts an account without a first name as not signed up),
        // logged in at once.
        server.register("account.register", call -> {
            String email = call.params.path(1).asText().trim().toLowerCase();
            ObjectNode profiles = profiles(call);
            if (profiles.has(email)) {
                throw new StandInApiServer.RpcError(400, "Email is already used");
            }
            if (call.app.path("settings").path("registrationClosed").asBoolean(false)) {
                throw new StandInApiServer.RpcError(400, "Registration is closed");
            }
            ObjectNode account = profiles.putObject(email);
            account.put("id", server.newId())
                    .put("password", call.params.path(2).asText())
                    .put("verified", false)
                    .put("verificationToken", server.newId())
                    .put("createdAt", System.currentTimeMillis());
            account.putObject("settings");
            account.putObject("attrs").put("firstName", email.split("@")[0]);
            return login(server, call, email, "register");
        });
        // (provider, email, password)
        server.register("account.login", call -> {
            String email = call.params.path(1).asText().trim().toLowerCase();
            JsonNode account = profiles(call).path(email);
            if (account.isMissingNode()) {
                throw new StandInApiServer.RpcError(400, "Email not found");
            }
            if (!account.path("password").asText().equals(call.params.path(2).asText())) {
                throw new StandInApiServer.RpcError(400, "wrong_email_pass");
            }
            return login(server, call, email, "login");
        });
        // (token): ends another session of the caller's account, one live here or one the data gives.
        server.register("account.logoutSession", call -> {
            String token = call.params.path(0).asText();
            String email = emailOf(server, call);
            if (email.equals(server.accounts.get(token))) {
                server.accounts.remove(token);
                return TextNode.valueOf("ok");
            }
            JsonNode others = account(server, call).path("sessions");
            for (int i = 0; i < others.size(); i++) {
                if (others.path(i).path("token").asText().equals(token)) {
                    ((ArrayNode) others).remove(i);
                    return TextNode.valueOf("ok");
                }
            }
            throw new StandInApiServer.RpcError(400, "Session not found");
        });
        server.register("account.logout", call -> {
            server.accounts.remove(String.valueOf(call.header(StandInApiServer.SESSION_HEADER)));
            return TextNode.valueOf("ok");
        });
        // Counts the verification e-mails that the account was sent.
        server.register("account.resendVerificationEmail", call -> {
            ObjectNode account = account(server, call);
            account.put("verificationEmails", account.path("verificationEmails").asInt() + 1);
            return TextNode.valueOf("ok");
        });
        // (email): counts the reset links that the account was sent.
        server.register("account.sendResetPasswordLink", call -> {
            JsonNode account = profiles(call).path(call.params.path(0).asText().trim().toLowerCase());
            if (!account.isObject()) {
                throw new StandInApiServer.RpcError(400, "Document not found");
            }
            ((ObjectNode) account).put("resetLinks", account.path("resetLinks").asInt() + 1);
            return TextNode.valueOf("ok");
        });
        // (current password, new password)
        server.register("account.changePassword", call -> {
            ObjectNode account = account(server, call);
            if (!account.path("password").asText().equals(call.params.path(0).asText())) {
                throw new StandInApiServer.RpcError(400, "Permission denied");
            }
            account.put("password", call.params.path(1).asText());
            return TextNode.valueOf("ok");
        });
        // (new email, password): the account moves to the new address, unverified.
        server.register("account.changeCredentials", call -> {
            ObjectNode account = account(server, call);
            String email = call.params.path(0).asText().trim().toLowerCase();
            if (!account.path("password").asText().equals(call.params.path(1).asText())) {
                throw new StandInApiServer.RpcError(400, "Permission denied");
            }
            ObjectNode profiles = profiles(call);
            if (profiles.has(email)) {
                throw new StandInApiServer.RpcError(400, "Email is already used");
            }
            profiles.remove(emailOf(server, call));
            profiles.set(email, account.put("verified", false));
            server.accounts.put(call.header(StandInApiServer.SESSION_HEADER), email);
            return TextNode.valueOf(email);
        });
        // (key, value)
        server.register("profile.settings", call -> {
            ObjectNode account = account(server, call);
            (account.path("settings").isObject() ? (ObjectNode) account.get("settings") : account.putObject("settings"))
                    .put(call.params.path(0).asText(), call.params.path(1).asText());
            return TextNode.valueOf("ok");
        });
        // (type, token): the device's push token is kept by device.
        server.register("device.subscribe", call -> {
            server.pushTokens.put(String.valueOf(server.deviceOf(call)), call.params);
            return TextNode.valueOf("ok");
        });
        // (badge attributes): the account's badge takes them.
        server.register("profile.save", call -> {
            account(server, call).set("attrs", call.params.path(0));
            return JsonNodeFactory.instance.arrayNode().add("ok");
        });
        // (name, email, company, message): the demo requests are kept in the app's "demoRequests".
        server.register("account.requestDemo", call -> {
            JsonNode requests = call.app.path("demoRequests");
            (requests.isArray() ? (ArrayNode) requests : call.app.putArray("demoRequests")).add(call.params);
            return TextNode.valueOf("ok");
        });
        server.register("profile.me", call -> profile(server, call));
        // The user as an attendee of the app or of its event, with the barcodes and leadsEnabled of its
        // attendee in the data (the one of the account's id), when there is one.
        server.register("attendee.me", call -> {
            ObjectNode profile = profile(server, call);
            ObjectNode attendee = JsonNodeFactory.instance.objectNode();
            String event = call.header(StandInApiServer.EVENT_HEADER);
            for (JsonNode known : (event == null ? call.app : call.app.path("events").path(event)).path("attendees")) {
                if (known.path("id").asText().equals(profile.path("id").asText())) {
                    attendee.put("leadsEnabled", known.path("leadsEnabled").asBoolean()).set("barcodes", known.path("barcodes"));
                }
            }
            attendee.put("id", profile.path("id").asText())
                    .put("inviteStatus", "registered")
                    .set("badge", profile.get("badge"));
            attendee.set("profile", profile);
            return attendee;
        });
        // Another person's profile, by its id: an account of the app, else an attendee's profile with its badge.
        server.register("profile.fetch", call -> {
            String id = call.params.path(0).asText();
            for (Iterator<Map.Entry<String, JsonNode>> it = profiles(call).fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> account = it.next();
                if (id.equals(account.getValue().path("id").asText())) {
                    return publicProfile(account.getKey(), account.getValue());
                }
            }
            for (JsonNode attendee : AttendeeMethods.attendees(call)) {
                if (id.equals(attendee.path("profile").path("id").asText())) {
                    return ((ObjectNode) attendee.get("profile").deepCopy()).put("inviteStatus", attendee.path("inviteStatus")
                            .asText("registered")).set("badge", attendee.path("badge"));
                }
            }
            throw new StandInApiServer.RpcError(404, "Profile not found");
        });
    }

    /**
     * The web side's activation link of the verification e-mail (/account/activate/TOKEN): the
     * account that was sent the token is verified. The app finds it through the system property
     * {@value #WEB_URL_PROPERTY}.
     */
    static void registerActivation(StandInApiServer server, HttpServer http) {
        http.createContext("/account/activate/", exchange -> {
            String token = exchange.getRequestURI().getPath().substring("/account/activate/".length());
            String answer = "{\"error\":\"Token not found\"}";
            for (JsonNode app : server.data.path("apps")) {
                for (JsonNode account : app.path("profiles")) {
                    if (!token.isEmpty() && token.equals(account.path("verificationToken").asText())) {
                        ((ObjectNode) account).put("verified", true);
                        answer = "{\"result\":\"OK\"}";
                    }
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static ObjectNode profiles(StandInApiServer.Call call) {
        JsonNode profiles = call.app.path("profiles");
        return profiles.isObject() ? (ObjectNode) profiles : call.app.putObject("profiles");
    }

    /** Opens a session for the calling device and answers as the app's LoginResponse reads it. */
    private static JsonNode login(StandInApiServer server, StandInApiServer.Call call, String email, String action) {
        String session = server.newId();
        String device = server.deviceOf(call);
        if (device != null) {
            server.sessions.put(device, session);
        }
        server.accounts.put(session, email);
        return JsonNodeFactory.instance.objectNode()
                .put("action", action)
                .put("isVerified", profiles(call).path(email).path("verified").asBoolean(false))
                .put("session", session);
    }

    static String emailOf(StandInApiServer server, StandInApiServer.Call call) throws StandInApiServer.RpcError {
        String session = String.valueOf(call.header(StandInApiServer.SESSION_HEADER));
        String email = server.accounts.get(session);
        // else a session that the data gives an account: one signed in before this server started (an
        // account without an e-mail login signed in through a social network's sign-in, which is not rebuilt)
        for (Iterator<Map.Entry<String, JsonNode>> it = profiles(call).fields(); email == null && it.hasNext(); ) {
            Map.Entry<String, JsonNode> account = it.next();
            for (JsonNode other : account.getValue().path("sessions")) {
                email = other.path("token").asText().equals(session) ? account.getKey() : email;
            }
        }
        if (email == null) {
            throw new StandInApiServer.RpcError(400, "Authentication failed");
        }
        return email;
    }

    static ObjectNode account(StandInApiServer server, StandInApiServer.Call call) throws StandInApiServer.RpcError {
        return (ObjectNode) profiles(call).get(emailOf(server, call));
    }

    /** The logged-in account as the app's Profile reads it. */
    private static ObjectNode profile(StandInApiServer server, StandInApiServer.Call call) throws StandInApiServer.RpcError {
        String email = emailOf(server, call);
        ObjectNode account = account(server, call);
        ObjectNode profile = publicProfile(email, account);
        ObjectNode social = profile.putObject("social");
        if (account.has("password")) {
            social.put("brivivel", email);
        }
        // the social networks connected to the account (ProfileMethods)
        account.path("social").fields().forEachRemaining(network -> social.set(network.getKey(), network.getValue()));
        profile.set("settings", account.path("settings").isObject() ? account.get("settings")
                : JsonNodeFactory.instance.objectNode());
        ArrayNode sessions = profile.putArray("activeSessions");
        for (Iterator<Map.Entry<String, String>> it = server.accounts.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(email)) {
                JsonNode device = JsonNodeFactory.instance.objectNode();
                for (Map.Entry<String, String> registered : server.sessions.entrySet()) {
                    if (registered.getValue().equals(entry.getKey())) {
                        device = server.devices.getOrDefault(registered.getKey(), device);
                    }
                }
                sessions.addObject().put("token", entry.getKey())
                        .put("name", (device.path("manufacturer").asText() + " " + device.path("model").asText()).trim())
                        .put("latestActivity", server.lastActive.getOrDefault(entry.getKey(), 0L))
                        .put("current", entry.getKey().equals(call.header(StandInApiServer.SESSION_HEADER)));
            }
        }
        // the account's sessions on other devices, as the data gives them
        for (JsonNode other : account.path("sessions")) {
            sessions.add(other);
        }
        return profile;
    }

    /** An account's profile as others see it: its id, state and badge. */
    private static ObjectNode publicProfile(String email, JsonNode account) {
        ObjectNode profile = JsonNodeFactory.instance.objectNode();
        profile.put("id", account.path("id").asText())
                .put("rev", "1")
                .put("inviteStatus", account.path("inviteStatus").asText("registered"))
                .put("verified", account.path("verified").asBoolean(false))
                .put("isBanned", false)
                .put("createdAt", account.path("createdAt").asLong());
        ObjectNode badge = profile.putObject("badge");
        badge.put("id", account.path("id").asText());
        ObjectNode attrs = account.path("attrs").isObject() ? ((ObjectNode) account.get("attrs")).deepCopy()
                : JsonNodeFactory.instance.objectNode();
        badge.set("attrs", attrs.put("email", email));
        return profile;
    }
}
