package app.media;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Text to the bytes a message carries, and the JSON forms of the engine's plain values.
 */
public final class JsonUtility {
    private JsonUtility() {
    }

    public static byte[] stringToBytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    /** A new identifier: 32 hexadecimal digits. */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static long[] cloneArray(long[] array) {
        return array == null ? null : array.clone();
    }

    /** The JSON text of a string: quoted and escaped, or null. */
    public static String serializeString(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }

    public static String encodeString(String value) {
        return serializeString(value);
    }

    public static String serializeBoolean(BoolFlag value) {
        return value == null || !value.set ? "null" : String.valueOf(value.value);
    }

    private static Object readValue(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The string that a JSON text holds; null for null or anything else. */
    public static String deserializeString(String json) {
        Object value = readValue(json);
        return value instanceof String ? (String) value : null;
    }

    public static BoolFlag deserializeBoolean(String json) {
        Object value = readValue(json);
        return value instanceof Boolean ? new BoolFlag((boolean) (Boolean) value) : new BoolFlag();
    }
}
