/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;


import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's gateway: the channels of the clients registered in this process, which see each
 * other join, leave and open upstreams. Tokens are JWTs whose claims name the application
 * ("applicationId"), the user ("userId") and the channels ("channels": [{"id": ...}]); the
 * signature is not checked.
 */
public final class Gateway {
    private static final Map<String, List<Channel>> channels = new HashMap<>();

    private Gateway() {
    }

    static String[] channelIds(String token, String applicationId, String userId) {
        try {
            String[] parts = token.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            if (!claims.optString("applicationId").equals(applicationId) || !claims.optString("userId").equals(userId)) {
                return null;
            }
            JSONArray list = claims.getJSONArray("channels");
            String[] ids = new String[list.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.getJSONObject(i).getString("id");
            }
            return ids;
        } catch (Exception e) {
            return null;
        }
    }

    static synchronized Channel join(Client client, String key, String channelId) {
        List<Channel> members = channels.get(key);
        if (members == null) {
            members = new ArrayList<>();
            channels.put(key, members);
        }
        Channel channel = new Channel(channelId, client, key);
        for (Channel other : members) {
            other.raiseClientJoin(client.info());
        }
        members.add(channel);
        return channel;
    }

    static synchronized void leave(Channel channel) {
        List<Channel> members = channels.get(channel.key);
        if (members == null || !members.remove(channel)) {
            return;
        }
        for (ConnectionInfo upstream : channel.upstreams()) {
            for (Channel other : members) {
                other.raiseUpstreamClose(upstream);
            }
        }
        for (Channel other : members) {
            other.raiseClientLeave(channel.client.info());
        }
    }

    static synchronized List<Channel> others(Channel channel) {
        List<Channel> result = new ArrayList<>();
        List<Channel> members = channels.get(channel.key);
        if (members != null) {
            for (Channel member : members) {
                if (member != channel) {
                    result.add(member);
                }
            }
        }
        return result;
    }

    /**
     * Forgets every channel, as a fresh gateway.
     */
    public static synchronized void reset() {
        channels.clear();
    }
}
