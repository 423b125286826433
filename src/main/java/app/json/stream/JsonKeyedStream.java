/*
 * Wraps another OutputSource so that its JSON object output is written again, nested inside a
 * one-element array under a single key. The whole source output is held in memory first.
 */
package app.json.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import io.keen.client.java.http.OutputSource;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonKeyedStream implements OutputSource {

    public final OutputSource source;
    public final String key;

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        // writes {key: [<source JSON object>]} to the given stream
        try (ByteArrayOutputStream rawOut = new ByteArrayOutputStream()) {
            // The buffered bytes are decoded as UTF-8 and must form one JSON object, or parsing
            // throws. For example, source output {"a":1} with key "items" becomes
            // {"items":[{"a":1}]}.
            source.writeTo(rawOut);

            final JSONArray dataArray = new JSONArray();
            dataArray.put(new JSONObject(rawOut.toString("UTF-8")));

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, dataArray);

            final OutputStreamWriter writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            writer.write(jsonObject.toString());
            // Closing the writer flushes it and also closes the caller's stream.
            writer.close();
        } catch (Exception e) {
            // Every failure, an IOException included, is rethrown wrapped in a new IOException.
            throw new IOException(e);
        }
    }

    public JsonKeyedStream(OutputSource source,
                           String key) {
        this.source = source;
        this.key = key;
    }
}
