package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in API server (see StandInApiServer): the profile methods that the app's data
 * providers load (the event's badge tags), and the account's social networks. The networks' sign-in
 * servers are not rebuilt: the app's "socialNetworks" in the data give, per network, the address of
 * its sign-in page ("authUrl") and the accounts that a sign-in can answer with ("accounts": LinkedIn's
 * by the code of the sign-in, Twitter's by its token, with its "verifier"). A connected network is
 * kept in the account's "social" (its user id), "socialInfo" (what the network told of the user) and, for
 * LinkedIn and Twitter, its metadata among the account's settings.
 */
final class ProfileMethods {

    private static final List<String> NETWORKS = Arrays.asList("facebook", "twitter", "linkedin");

    private ProfileMethods() {
    }

    static void register(StandInApiServer server) {
        // The badge tags of the app, or of its event when the call names one.
        server.register("badge.listTags", call -> JsonNodeFactory.instance.objectNode()
                .set("items", StartMethods.part(call, "badgeTags")));
        // (network)
        server.register("profile.fetchSocialAuthUrl", call -> JsonNodeFactory.instance.objectNode()
                .put("url", network(call, call.params.path(0).asText()).path("authUrl").asText()));
        // (network, Facebook's user id): connects the network; (email, password): gives the account
        // an e-mail login, under that address and unverified.
        server.register("profile.connect", call -> {
            ObjectNode account = AccountMethods.account(server, call);
            String first = call.params.path(0).asText();
            if (NETWORKS.contains(first)) {
                social(account, "social").put(first, call.params.path(1).asText());
                return TextNode.valueOf("ok");
            }
            String email = first.trim().toLowerCase();
            ObjectNode profiles = AccountMethods.profiles(call);
            if (profiles.has(email) && profiles.get(email) != account) {
                throw new StandInApiServer.RpcError(400, "Email is already used");
            }
            profiles.remove(AccountMethods.emailOf(server, call));
            profiles.set(email, account.put("password", call.params.path(1).asText()).put("verified", false));
            server.accounts.put(call.header(StandInApiServer.SESSION_HEADER), email);
            return TextNode.valueOf("ok");
        });
        // (network, the network's user id)
        server.register("profile.disconnect", call -> {
            ObjectNode account = AccountMethods.account(server, call);
            String network = call.params.path(0).asText();
            if (!account.path("social").path(network).asText().equals(call.params.path(1).asText())) {
                throw new StandInApiServer.RpcError(400, "Social network is not connected");
            }
            social(account, "social").remove(network);
            social(account, "socialInfo").remove(network);
            social(account, "settings").remove(network + "_metadata");
            return TextNode.valueOf("ok");
        });
        // (token, verifier)
        server.register("profile.connectTwitterAccount", call -> {
            JsonNode user = network(call, "twitter").path("accounts").path(call.params.path(0).asText());
            if (!user.path("verifier").asText().equals(call.params.path(1).asText())) {
                throw new StandInApiServer.RpcError(400, "Twitter sign-in failed");
            }
            return connect(server, call, "twitter", user);
        });
        // (code)
        server.register("profile.connectLinkedinAccount", call -> connect(server, call, "linkedin",
                network(call, "linkedin").path("accounts").path(call.params.path(0).asText())));
        server.register("profile.fetchConnectedTwitterAccount", call -> connected(server, call, "twitter"));
        server.register("profile.fetchConnectedLinkedinAccount", call -> connected(server, call, "linkedin"));
    }

    private static JsonNode network(StandInApiServer.Call call, String network) throws StandInApiServer.RpcError {
        JsonNode settings = call.app.path("socialNetworks").path(network);
        if (!settings.isObject()) {
            throw new StandInApiServer.RpcError(404, "Social network not found");
        }
        return settings;
    }

    /** Connects the network's user to the caller's account and answers what is known of them. */
    private static JsonNode connect(StandInApiServer server, StandInApiServer.Call call, String network, JsonNode user)
            throws StandInApiServer.RpcError {
        if (!user.isObject()) {
            throw new StandInApiServer.RpcError(400, "Social sign-in failed");
        }
        ObjectNode account = AccountMethods.account(server, call);
        social(account, "social").put(network, user.path("userId").asText());
        ObjectNode info = ((ObjectNode) user).deepCopy();
        info.remove("verifier");
        social(account, "socialInfo").set(network, info);
        // the account's metadata of the network, in the form that the app writes Facebook's
        ObjectNode metadata = JsonNodeFactory.instance.objectNode()
                .put("accountID", info.path("userId").asText())
                .put("first_name", info.path("firstName").asText())
                .put("last_name", info.path("lastName").asText())
                .put("nickname", info.path("nickname").asText(
                        (info.path("firstName").asText() + " " + info.path("lastName").asText()).trim()))
                .put("profileURL", info.path("profileUrl").asText());
        social(account, "settings").put(network + "_metadata", metadata.toString());
        return info;
    }

    private static JsonNode connected(StandInApiServer server, StandInApiServer.Call call, String network)
            throws StandInApiServer.RpcError {
        JsonNode info = AccountMethods.account(server, call).path("socialInfo").path(network);
        if (!info.isObject()) {
            throw new StandInApiServer.RpcError(404, "Social network is not connected");
        }
        return info;
    }

    private static ObjectNode social(ObjectNode account, String name) {
        return account.path(name).isObject() ? (ObjectNode) account.get(name) : account.putObject(name);
    }
}
