/*
 * Runs an HttpServer on a free loopback port that records each request's path and body, and sends
 * Keen requests through BaseKeenHelper.PathStrippingClient. A POST to ".../events/sessions"
 * reaches ".../events" with the body wrapped as {"sessions":[original]}, while a URL already
 * ending in "events" goes out unchanged.
 */
package com.brivivel.android.app.analytics.keen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import io.keen.client.java.http.Request;
import io.keen.client.java.http.Response;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class PathStrippingClientTest {

    @Test
    public void movesTheCollectionNameFromThePathIntoTheBody() throws Exception {
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler keeps only the latest path and body, so each assertion checks the request
        // just before it.
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            body.set(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] answer = "{}".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String events = "http://127.0.0.1:" + server.getAddress().getPort() + "/3.0/projects/p/events";
            BaseKeenHelper.PathStrippingClient client = new BaseKeenHelper.PathStrippingClient();

            Response response = client.execute(new Request(new URL(events + "/sessions"), "POST", "key",
                    out -> out.write("{\"action\":\"session\"}".getBytes(UTF_8))));
            assertEquals(200, response.statusCode);
            assertEquals("/3.0/projects/p/events", path.get());
            // The single event object is wrapped in an array under the collection name taken from
            // the path.
            assertEquals("{\"sessions\":[{\"action\":\"session\"}]}", body.get());

            // a URL that already ends in "events" goes out as it is
            client.execute(new Request(new URL(events), "POST", "key",
                    out -> out.write("{\"sessions\":[]}".getBytes(UTF_8))));
            assertEquals("/3.0/projects/p/events", path.get());
            assertEquals("{\"sessions\":[]}", body.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
