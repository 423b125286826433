/*
 * Builds the app's full RPC stack on top of an HTTP server on the loopback address: RpcApiClient,
 * RpcHeaders, a map-backed Persister, SessionManager, AccessManager, RequestManager and
 * RpcApiHandler. The server's handler picks its answer from the JSON-RPC method name. A
 * registration call gets an encoded device and session pair. Any other call gets a plain 500 error
 * while sessionLost is set, or otherwise an encoded attendee, with the session header recorded.
 * The tests read the shared fields afterwards: calls, stored and attendeeMeSession.
 */
package com.brivivel.android.app.providers.retroapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKey;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.providers.retroapi.management.RequestManager;
import com.brivivel.android.app.providers.retroapi.management.SessionManager;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import com.yheriatovych.reductor.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's API as the app puts it together: a call opens a device session first and carries it;
 * a lost session is forgotten and its error reaches the caller.
 */
public class RpcApiTest {

    /**
     * One mapper parses each request body in the handler and is also handed to the client, so both
     * sides read JSON the same way.
     */
    private final ObjectMapper mapper = JsonUtils.buildObjectMapper();
    /**
     * Backs the Persister below, keyed by StorageKey.id(). Tests seed it before a call or read it
     * afterwards to see what the managers saved.
     */
    private final Map<String, Object> stored = new HashMap<>();
    /**
     * Holds each request's method name in the order the handler reads them, so the first test can
     * check that registration came before attendee.me.
     */
    private final List<String> calls = new ArrayList<>();
    private HttpServer server;
    /**
     * Written on the server's thread and read by the test thread after the blocking call returns.
     */
    private volatile String attendeeMeSession;
    /**
     * Set by the test and read by the handler, which runs on the server's thread.
     */
    private volatile boolean sessionLost;
    private RpcApi rpcApi;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String method = mapper.readTree(exchange.getRequestBody()).get("method").asText();
            calls.add(method);
            int code = 200;
            byte[] answer;
            // Registration is checked first, so sessionLost fails only the calls that come after a
            // session exists.
            if (method.equals("device.registerWithSession")) {
                answer = encode("{\"result\":{\"device\":\"d1\",\"session\":\"s1\"}}");
            } else if (sessionLost) {
                // The error body goes out unencoded; only the successful results go through
                // encode.
                code = 500;
                answer = "{\"error\":{\"code\":-32603,\"message\":\"Session not found\"}}".getBytes(StandardCharsets.UTF_8);
            } else {
                // Records the session header that attendee.me carried, so the test can compare it
                // with the session registration returned ("s1").
                attendeeMeSession = exchange.getRequestHeaders().getFirst("x-kitapps-application-session");
                answer = encode("{\"result\":{\"id\":\"a1\",\"badge\":{\"id\":\"b1\",\"attrs\":"
                        + "{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\"}}}}");
            }
            // A fixed length equal to the body size, which the try block then writes and closes.
            exchange.sendResponseHeaders(code, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Every request is redirected to this URL by the interceptor below, whatever address the
        // client asks for.
        HttpUrl local = HttpUrl.get("http://127.0.0.1:" + server.getAddress().getPort() + "/v4/");
        OkHttpClient base = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(local).build()))
                .build();

        // The client and headers are shared by SessionManager and RequestManager, so session calls
        // and API calls use the same transport.
        RpcApiClient client = new RpcApiClient(base, mapper);
        RpcHeaders headers = new RpcHeaders("app1");
        Persister persister = new Persister() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T load(StorageKey<T> key) {
                // A key never saved comes back as null, which is HashMap.get's answer for a
                // missing key.
                return (T) stored.get(key.id());
            }

            @Override
            public <T> void save(StorageKey<T> key, T obj) {
                stored.put(key.id(), obj);
            }
        };
        // A fresh access store in its initial state, handed to AccessManager through a supplier.
        Store<AccessSettings.State> accessStore = Store.create(AccessSettings.reducer(), AccessSettings.initialState());
        SessionManager sessionManager = new SessionManager(persister, client, headers);
        AccessManager accessManager = new AccessManager(sessionManager, () -> accessStore);
        rpcApi = RpcApiHandler.create(new RequestManager(accessManager, headers, client));
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so each test gets a new server and port.
        server.stop(0);
    }

    @Test
    public void aCallOpensADeviceSessionAndCarriesIt() {
        // Blocks until the Single finishes and rethrows its error, which the second test relies
        // on.
        Attendee me = rpcApi.attendeeMe().toBlocking().value();

        assertEquals(Arrays.asList("device.registerWithSession", "attendee.me"), calls);
        assertEquals("s1", attendeeMeSession);
        assertEquals("d1", stored.get(StorageKeys.DEVICE_ID.id()));
        assertEquals("a1", me.id());
        // The expected name joins the badge's firstName and lastName from the encoded answer.
        assertEquals("Ada Lovelace", me.getSafeName());
    }

    @Test
    public void aLostSessionIsForgottenAndItsErrorReachesTheCaller() {
        // Seeding a device and an old session puts the managers in the state where a session is
        // already held, and sessionLost makes the server reject it.
        stored.put(StorageKeys.DEVICE_ID.id(), "d1");
        stored.put(StorageKeys.SESSION_ID.id(), "old");
        sessionLost = true;

        try {
            rpcApi.attendeeMe().toBlocking().value();
            fail("the call must fail");
        } catch (JsonRpcException e) {
            assertEquals("Session not found", e.mRpcError.message);
        }
        // After the failure the stored session id must be gone. The device id is left unchecked.
        assertNull(stored.get(StorageKeys.SESSION_ID.id()));
    }

    /**
     * The API's answer encoding, as Utils documents it.
     */
    private static byte[] encode(String json) {
        // Wraps the checked crypto exceptions, because the handler lambda may throw only
        // IOException.
        try {
            return encrypt(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] encrypt(String json) throws Exception {
        // 16 bytes matches the AES block size, which CBC needs for its IV.
        byte[] iv = new byte[16];
        // The AES-128 key is the first 16 of the 32 SHA-256 bytes of Utils.RESPONSE_KEY.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(Utils.RESPONSE_KEY.getBytes(StandardCharsets.US_ASCII)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding rounds up to the next multiple of 16, so a 40-byte JSON becomes 48
        // encrypted bytes.
        byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        // The IV goes in front of the ciphertext. With 48 encrypted bytes, raw is 16 + 48 = 64
        // bytes.
        byte[] raw = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, raw, iv.length, encrypted.length);
        // 64 raw bytes Base64-encode to 88 characters, sent after Utils.ENCRYPTED_HEADER.
        return (Utils.ENCRYPTED_HEADER + Base64.getEncoder().encodeToString(raw)).getBytes(StandardCharsets.US_ASCII);
    }
}
