/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The JSON (de)serialisation of the SDK's objects: an object's fields are handed to a callback one
 * by one as JSON text.
 */
public final class StatsConverter {
    private StatsConverter() {
    }

    public static <T> T deserializeObject(String json, Supplier creator, Action32 callback) {
        return JsonUtility.deserializeObject(json, creator, callback);
    }

    public static String deserializeString(String json) {
        return JsonUtility.deserializeString(json);
    }

    public static BoolFlag deserializeBoolean(String json) {
        return JsonUtility.deserializeBoolean(json);
    }

    public static byte[] encodeString(String value) {
        return value == null ? new byte[0] : value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static byte[] toUtf8Bytes(String value) {
        return encodeString(value);
    }

    public static String quote(String value) {
        return JSONObject.quote(value);
    }

    public static String serializeObject(Object value, SessionDescriptionSerializer serializer) {
        return value == null ? "null" : serializer.toJson();
    }
    public static Object deserializeLong(String valueString) { return null; }
    public static Object deserializeDouble(String valueString) { return null; }
    public static String deserializeRaw(String text) { return JsonUtility.deserializeRaw(text); }
    public static String serializeString(String value) { return JsonUtility.serializeString(value); }
    public static String serializeStringArray(String[] values) {
        return values == null ? "null" : new org.json.JSONArray(java.util.Arrays.asList(values)).toString();
    }
    public static Object convert(String str) { return null; }
    public static Object wrap(ProtocolMessage message, ProtocolReader ctx) { return null; }
    public static String serializeObjectArray(Object[] values, fm.liveswitch.IAction2 writer) { return JsonUtility.writeArray(values, writer); }
    public static String serializeObjectValue(Object value, fm.liveswitch.IAction2 writer) { return JsonUtility.serializeObject(value, writer); }

    public static String serializeObject(Object value, fm.liveswitch.IAction2 writer) {
        return JsonUtility.serializeObject(value, writer);
    }

    /** The string that a JSON text holds. */
    public static String asString(String json) {
        return JsonUtility.deserializeString(json);
    }

    /** The whole number that a JSON text holds; not valid for anything else. */
    public static NumericStats parseNumeric(String json) {
        try {
            return json == null ? new NumericStats() : new NumericStats(Integer.parseInt(json.trim()));
        } catch (NumberFormatException e) {
            return new NumericStats();
        }
    }

    public static ArrayList parseList(String json, Transform parser) {
        return JsonUtility.deserializeObjectArray(json, parser);
    }
}
