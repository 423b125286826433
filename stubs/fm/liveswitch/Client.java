/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import app.media.Message2;

import app.media.RegistrationState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A client of a gateway. Registering joins the channels its token names in this process's
 * {@link Gateway}; m and o are the renamed getState and register.
 */
public class Client {
    private final String gatewayUrl;
    private final String applicationId;
    private final String userId;
    private final String deviceId;
    private final String id = UUID.randomUUID().toString();
    private String tag;
    private String userAlias;
    private String[] roles;
    private RegistrationState state = RegistrationState.New;
    private final List<IAction1<Client>> onStateChange = new ArrayList<>();
    /** The state listeners under the name the SDK's dispatcher reads. */
    public final List<IAction1<Client>> h = onStateChange;
    private Channel[] channels = new Channel[0];

    public Client(String gatewayUrl, String applicationId, String userId, String deviceId) {
        this.gatewayUrl = gatewayUrl;
        this.applicationId = applicationId;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public String getGatewayUrl() { return gatewayUrl; }
    public String getApplicationId() { return applicationId; }
    public String getUserId() { return userId; }
    public String getDeviceId() { return deviceId; }
    public String getId() { return id; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getUserAlias() { return userAlias; }
    public void setUserAlias(String userAlias) { this.userAlias = userAlias; }
    public String[] getRoles() { return roles; }
    public void setRoles(String[] roles) { this.roles = roles; }
    public Channel[] getChannels() { return channels; }

    public RegistrationState getState() { return state; }

    public RegistrationState m() { return getState(); }

    public void addOnStateChange(IAction1<Client> action) { onStateChange.add(action); }

    public void removeOnStateChange(IAction1<Client> action) { onStateChange.remove(action); }

    private void setState(RegistrationState state) {
        this.state = state;
        for (IAction1<Client> action : new ArrayList<>(onStateChange)) {
            action.invoke(this);
        }
    }

    ClientInfo info() {
        return new ClientInfo(id, userId, deviceId, userAlias, tag, roles);
    }

    /**
     * Joins the channels that the token grants; a token that grants none, or that is for another
     * application or user, is refused.
     */
    public Future<Channel[]> register(String token) {
        Promise<Channel[]> promise = new Promise<>();
        if (state == RegistrationState.Registering || state == RegistrationState.Registered) {
            promise.reject(new Exception("Client is already registered."));
            return promise;
        }
        setState(RegistrationState.Registering);
        String[] channelIds = Gateway.channelIds(token, applicationId, userId);
        if (channelIds == null || channelIds.length == 0) {
            setState(RegistrationState.Unregistered);
            promise.reject(new Exception("Token is not valid for this client."));
            return promise;
        }
        Channel[] joined = new Channel[channelIds.length];
        for (int i = 0; i < channelIds.length; i++) {
            joined[i] = Gateway.join(this, applicationId + "/" + channelIds[i], channelIds[i]);
        }
        channels = joined;
        setState(RegistrationState.Registered);
        promise.resolve(joined);
        return promise;
    }

    public Future<Channel[]> o(String token) {
        return register(token);
    }

    public Future<Object> unregister() {
        Promise<Object> promise = new Promise<>();
        if (state != RegistrationState.Registered) {
            promise.resolve(null);
            return promise;
        }
        setState(RegistrationState.Unregistering);
        for (Channel channel : channels) {
            Gateway.leave(channel);
        }
        channels = new Channel[0];
        setState(RegistrationState.Unregistered);
        promise.resolve(null);
        return promise;
    }
    public String u;
    public static ILog x = app.media.AppLog.logger;
    /** The roles and region that the register token gives. */
    public String[] l;
    public String i;
    /** The channels that the gateway's messages are handed to, by id. */
    public final ChannelMap a = new ChannelMap();
    public Channel[] l() { return getChannels(); }
    /** Drops the channel with that id. */
    public void p(String channelId) {
        ArrayList<Channel> kept = new ArrayList<>();
        for (Channel channel : channels) {
            if (!channelId.equals(channel.D)) kept.add(channel);
        }
        channels = kept.toArray(new Channel[0]);
        a.remove(channelId);
    }
    public void n(Message2 message) {}
    /** The gateway client whose transport carries this client's messages. */
    public app.media.MessageTransport d = new app.media.MessageTransport();
    public final Object g = new Object();
    public boolean k;
    public boolean j_4;
    public boolean o;
    /** The keep-alive of the registration: c starts it, a stops it. */
    public final KeepAlive m = new KeepAlive();
    public final java.util.ArrayList e = new java.util.ArrayList();
    public final java.util.ArrayList f = new java.util.ArrayList();
    public IAction1<Client> v;

    public static class KeepAlive {
        public boolean running;
        public void c() { running = true; }
        public void a() { running = false; }
    }

    public static class ChannelMap extends java.util.HashMap<String, Channel> {
        public Channel getOrCreate(String id, app.media.ChannelFactory factory) {
            Channel channel = get(id);
            if (channel == null) {
                channel = Gateway.join(factory.client, factory.client.getApplicationId() + "/" + id, id);
                put(id, channel);
            }
            return channel;
        }
    }
}
