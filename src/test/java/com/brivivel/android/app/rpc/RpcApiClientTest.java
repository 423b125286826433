/*
 * Runs RpcApiClient against an HTTP server on the loopback address. The server's one handler
 * records the request body and the application id and signature headers, then replies with
 * whatever answerCode and answer the test set before its call. The three tests cover three
 * answers: an encoded 200 result read into DeviceSessionIdsResponse, a 500 JSON-RPC error that
 * must surface as JsonRpcException, and a 403 plain-text body that must surface as
 * SecurityApiException carrying the status.
 */
package com.brivivel.android.app.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivivel.android.app.model.DeviceSessionIdsResponse;
import com.brivivel.android.app.providers.SecurityApiException;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The JSON-RPC client against a server on this machine: the request it builds, an encoded answer
 * and the error answers its callers tell apart.
 */
public class RpcApiClientTest {

    private final ObjectMapper mapper = JsonUtils.buildObjectMapper();
    private HttpServer server;
    /**
     * These fields are written by the handler on the server's thread and read by the test after
     * blockingGet returns.
     */
    private volatile JsonNode receivedRequest;
    private volatile String receivedAppId;
    private volatile String receivedSignature;
    /**
     * Set by each test before its call, and read by the handler when the request arrives.
     */
    private volatile int answerCode;
    private volatile byte[] answer;
    private RpcApiClient client;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; a backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            receivedRequest = mapper.readTree(exchange.getRequestBody());
            receivedAppId = exchange.getRequestHeaders().getFirst("x-kitapps-application-id");
            receivedSignature = exchange.getRequestHeaders().getFirst("x-kitapps-application-signature");
            // answer must be set before the call, since its length is sent as the fixed body size.
            exchange.sendResponseHeaders(answerCode, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        HttpUrl local = HttpUrl.get("http://127.0.0.1:" + server.getAddress().getPort() + "/v4/");
        // The client posts to the API's address; this machine's server stands in for it.
        OkHttpClient base = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(local).build()))
                .build();
        // Built over the redirecting OkHttpClient, with the same mapper the handler uses.
        client = new RpcApiClient(base, mapper);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsTheCallAndReadsTheEncodedResult() throws Exception {
        answerCode = 200;
        // The success body is sent through encode, so the client must decrypt it before reading
        // the result.
        answer = encode("{\"jsonrpc\":\"2.0\",\"result\":{\"device\":\"d1\",\"session\":\"s1\"}}");

        // The request names the method followed by its positional parameters, and blockingGet
        // waits for the single answer.
        DeviceSessionIdsResponse result = client.<DeviceSessionIdsResponse>call(
                new RpcRequest("device.registerWithSession", "android", "v2.13.2.2", "1"),
                DeviceSessionIdsResponse.class, new RpcHeaders("app1")).blockingGet();

        assertEquals("d1", result.device);
        assertEquals("s1", result.session);
        assertEquals("device.registerWithSession", receivedRequest.get("method").asText());
        // The parameters are sent as a JSON array in the order they were given.
        assertEquals("[\"android\",\"v2.13.2.2\",\"1\"]", receivedRequest.get("params").toString());
        assertEquals("app1", receivedAppId);
        // The expected signature is digits, a dot, then 64 lowercase hex characters (32 bytes).
        // The actual value is the failure message.
        assertTrue(receivedSignature, receivedSignature.matches("\\d+\\.[0-9a-f]{64}"));
    }

    @Test
    public void anErrorAnswerReachesTheCallerAsTheServersRpcError() {
        // The error body is plain JSON, not encoded; its code and message must reach the caller as
        // they are.
        answerCode = 500;
        answer = "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32603,\"message\":\"Session not found\"}}"
                .getBytes(StandardCharsets.UTF_8);

        try {
            client.call(new RpcRequest("profile.me"), Object.class, new RpcHeaders("app1")).blockingGet();
            fail("an error answer must fail the call");
        } catch (JsonRpcException e) {
            assertEquals(-32603, e.mRpcError.code);
            assertEquals("Session not found", e.mRpcError.message);
        }
    }

    @Test
    public void aRefusedAccessCodeIsASecurityError() {
        // A 403 with a plain-text body must still fail with the status code, without the body
        // being read as JSON.
        answerCode = 403;
        answer = "Invalid Access Code".getBytes(StandardCharsets.UTF_8);

        try {
            client.call(new RpcRequest("settings.hub"), Object.class, new RpcHeaders("app1")).blockingGet();
            fail("a refused access code must fail the call");
        } catch (SecurityApiException e) {
            assertEquals(403, e.code);
        }
    }

    /**
     * The API's answer encoding, as Utils documents it.
     */
    private static byte[] encode(String json) throws Exception {
        byte[] iv = new byte[16];
        // The IV is filled with 7s and sent in front of the ciphertext, so the decoder has to take
        // it from the answer.
        Arrays.fill(iv, (byte) 7);
        // The AES-128 key is the first 16 bytes of the SHA-256 of Utils.RESPONSE_KEY.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(Utils.RESPONSE_KEY.getBytes(StandardCharsets.US_ASCII)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding brings the length up to a multiple of 16; for example, 60 bytes of JSON
        // become 64.
        byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        // raw is the IV followed by the ciphertext: 16 + 64 = 80 bytes in the example above.
        byte[] raw = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, raw, iv.length, encrypted.length);
        // Those 80 bytes Base64-encode to 108 characters, which follow Utils.ENCRYPTED_HEADER.
        return (Utils.ENCRYPTED_HEADER + Base64.getEncoder().encodeToString(raw)).getBytes(StandardCharsets.US_ASCII);
    }
}
