package standin.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Part of the stand-in API server (see StandInApiServer): the maker's photo file service, where
 * the app uploads its photos as a multipart form ("image") with its session, and from where they
 * are shown. An upload without a session opened here is refused; a stored photo is answered
 * with its address ("location") under /download/. The app finds the service through the system
 * property {@value #URL_PROPERTY}.
 */
final class PhotoFiles {

    static final String URL_PROPERTY = "brivivel.files.url";

    private PhotoFiles() {
    }

    static void register(StandInApiServer server, HttpServer http) {
        http.createContext("/m/photo/upload", exchange -> upload(server, exchange));
        http.createContext("/download/", exchange -> {
            byte[] photo = server.photos.get(exchange.getRequestURI().getPath().substring("/download/".length()));
            answer(exchange, photo == null ? 404 : 200, "image/jpeg", photo == null ? new byte[0] : photo);
        });
    }

    private static void upload(StandInApiServer server, HttpExchange exchange) throws IOException {
        String session = exchange.getRequestHeaders().getFirst(StandInApiServer.SESSION_HEADER);
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] photo = part(body, exchange.getRequestHeaders().getFirst("Content-Type"), "image");
        if (session == null || !(server.sessions.containsValue(session) || server.accounts.containsKey(session))) {
            answer(exchange, 403, "application/json", "{\"error\":\"No session\"}".getBytes(StandardCharsets.UTF_8));
        } else if (photo == null) {
            answer(exchange, 400, "application/json", "{\"error\":\"No image\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            String id = server.newId() + ".jpg";
            server.photos.put(id, photo);
            String location = System.getProperty(URL_PROPERTY) + "download/" + id;
            answer(exchange, 200, "application/json",
                    ("{\"location\":\"" + location + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The content of the form's part of the given name, or null. */
    private static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + contentType.substring(at + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int contentStart = indexOf(body, headerEnd, start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (contentStart < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, contentStart - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                // the part ends with CRLF before the next delimiter
                return Arrays.copyOfRange(body, contentStart + headerEnd.length, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
