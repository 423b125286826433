package app.media;

import java.nio.charset.StandardCharsets;

/**
 * Text to the bytes a message carries.
 */
public final class JsonUtility {
    private JsonUtility() {
    }

    public static byte[] stringToBytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }
}
