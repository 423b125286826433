package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's JSON-RPC API server, which can't be had: it is the maker's own service.
 * It listens on 127.0.0.1 and serves the RPC methods that the app calls from an in-memory data
 * set loaded from a JSON data file (data.json beside this class is the default one). It keeps what
 * the app sends (devices, sessions, device descriptions, the calls themselves) and encodes every
 * response the way the app's DecryptInterceptor reads it. The app is pointed at it by the system
 * property {@value #URL_PROPERTY}.
 *
 * The data file holds one entry per app id under "apps": "settings" (the hub settings),
 * "snapshot" (the app's configuration snapshot), "accessCode" (when set, every call must carry the
 * hash of that code) and "profiles" (the accounts, by e-mail: "password", "verified", "attrs" for
 * the badge, "settings").
 */
public class StandInApiServer {

    public static final String URL_PROPERTY = "brivivel.api.url";

    static final String APP_HEADER = "x-kitapps-application-id";
    static final String EVENT_HEADER = "x-kitapps-application-event";
    static final String SESSION_HEADER = "x-kitapps-application-session";
    static final String DEVICE_HEADER = "x-kitapps-application-instance";
    static final String ACCESS_HEADER = "x-brivivel-access-code";

    /** An RPC method: the call's parameters and headers in, the result out. */
    interface Method {
        JsonNode call(Call call) throws RpcError;
    }

    /** One call as the app sent it. */
    public static final class Call {
        public final String method;
        public final ArrayNode params;
        public final Map<String, String> headers;
        final ObjectNode app;

        Call(String method, ArrayNode params, Map<String, String> headers, ObjectNode app) {
            this.method = method;
            this.params = params;
            this.headers = headers;
            this.app = app;
        }

        String header(String name) {
            return headers.get(name);
        }
    }

    /** An error answer: 403 is read by the app as refused access, other codes as failed calls. */
    static final class RpcError extends Exception {
        final int status;
        /** The error's name, as the app tells errors apart (e.g. "vegas/meetingCalleeBusy"); may be null. */
        final String error;

        RpcError(int status, String message) {
            this(status, message, null);
        }

        RpcError(int status, String message, String error) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    final ObjectMapper mapper = new ObjectMapper();
    ObjectNode data;
    private final HttpServer server;
    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    /** Every call received, in order. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    /** Device id to session id, for the devices registered here. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** What each device told about itself. */
    public final Map<String, JsonNode> devices = new ConcurrentHashMap<>();
    /** Session id to the e-mail of the account logged in with it. */
    final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Session id to the time of its last call. */
    final Map<String, Long> lastActive = new ConcurrentHashMap<>();
    /** Device id to the push subscription (type, token) it sent. */
    public final Map<String, JsonNode> pushTokens = new ConcurrentHashMap<>();
    /** The photos uploaded to the photo file service (PhotoFiles), by file name. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    public StandInApiServer(InputStream dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v4/", this::handle);
        StartMethods.register(this);
        ProfileMethods.register(this);
        TimelineMethods.register(this);
        ScheduleMethods.register(this);
        AttendeeMethods.register(this);
        AccountMethods.register(this);
        ChatMethods.register(this);
        MeetingMethods.register(this);
        EventMethods.register(this);
        NotificationMethods.register(this);
        PhotoFiles.register(this, server);
        AccountMethods.registerActivation(this, server);
        NewsMethods.register(this);
        StreamMethods.register(this);
        BriefcaseMethods.register(this);
        RatingMethods.register(this);
        TwitterMethods.register(this);
    }

    private static StandInApiServer running;

    /**
     * Starts the server on a free port and points the app at it; a server already running serves
     * the new data instead, so that the address the app has read stays right.
     */
    public static synchronized StandInApiServer start(InputStream dataFile) throws IOException {
        if (running == null) {
            running = new StandInApiServer(dataFile);
            running.server.start();
        } else {
            running.load(dataFile);
        }
        System.setProperty(URL_PROPERTY, running.url());
        System.setProperty(PhotoFiles.URL_PROPERTY, "http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
        System.setProperty(AccountMethods.WEB_URL_PROPERTY, "http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
        return running;
    }

    public static StandInApiServer startWithDefaultData() throws IOException {
        try (InputStream in = StandInApiServer.class.getResourceAsStream("data.json")) {
            return start(in);
        }
    }

    /** Replaces the data set and forgets what the app sent. */
    public void load(InputStream dataFile) throws IOException {
        data = (ObjectNode) mapper.readTree(dataFile);
        calls.clear();
        sessions.clear();
        devices.clear();
        accounts.clear();
        lastActive.clear();
        pushTokens.clear();
        photos.clear();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v4/";
    }

    void register(String name, Method method) {
        methods.put(name, method);
    }

    /** Answers a call as another of the methods would, e.g. to learn who the caller is. */
    JsonNode callMethod(String name, Call call) throws RpcError {
        Method method = methods.get(name);
        if (method == null) {
            throw new RpcError(404, "Method not found: " + name);
        }
        return method.call(call);
    }

    /** The calls of one method, in order. */
    public List<Call> calls(String method) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.method.equals(method)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    /** The app's part of the data set, with what the server keeps of what the app sent. */
    public ObjectNode app(String appId) {
        JsonNode app = data.path("apps").path(appId == null ? "" : appId);
        return app.isObject() ? (ObjectNode) app : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            JsonNode request = mapper.readTree(exchange.getRequestBody());
            Map<String, String> headers = new ConcurrentHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            String name = request.path("method").asText();
            JsonNode params = request.path("params");
            Call call = new Call(name, params.isArray() ? (ArrayNode) params : JsonNodeFactory.instance.arrayNode(),
                    headers, app(headers.get(APP_HEADER)));
            calls.add(call);
            if (call.header(SESSION_HEADER) != null) {
                lastActive.put(call.header(SESSION_HEADER), System.currentTimeMillis());
            }
            body = mapper.writeValueAsBytes(JsonNodeFactory.instance.objectNode().set("result", answer(call)));
            body = Encoding.encode(body);
        } catch (RpcError e) {
            // a JSON-RPC error code (negative) travels with a server error status
            status = e.status < 0 ? 500 : e.status;
            body = mapper.writeValueAsBytes(JsonNodeFactory.instance.objectNode()
                    .set("error", JsonNodeFactory.instance.objectNode().put("code", e.status).put("message", e.getMessage())
                            .put("error", e.error)));
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * What a device may ask without the access code: to register, and the hub settings, which say
     * that a code is needed.
     */
    private static final Set<String> OPEN_METHODS = new HashSet<>(Arrays.asList(
            "device.registerWithSession", "device.restoreSession", "device.describe", "settings.hub"));

    private JsonNode answer(Call call) throws RpcError {
        if (call.app == null) {
            throw new RpcError(403, "Unknown application");
        }
        String accessCode = call.app.path("accessCode").asText(null);
        if (accessCode != null && !OPEN_METHODS.contains(call.method)
                && !Encoding.hashAccessCode(accessCode).equals(call.header(ACCESS_HEADER))) {
            throw new RpcError(403, "Invalid Access Code");
        }
        Method method = methods.get(call.method);
        if (method == null) {
            throw new RpcError(404, "Method not found: " + call.method);
        }
        return method.call(call);
    }

    /** The device that made the call: named in it, or the one whose session it carries. */
    String deviceOf(Call call) {
        String device = call.header(DEVICE_HEADER);
        String session = call.header(SESSION_HEADER);
        for (Map.Entry<String, String> entry : sessions.entrySet()) {
            if (entry.getValue().equals(session)) {
                device = entry.getKey();
            }
        }
        return device;
    }

    String newId() {
        return UUID.randomUUID().toString();
    }
}
