/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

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

    public static NullableBoolean deserializeBoolean(String json) {
        if ("true".equals(json)) return new NullableBoolean(true, true);
        if ("false".equals(json)) return new NullableBoolean(true, false);
        return new NullableBoolean(false, false);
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
    public static Object deserializeRaw(String text) { return null; }
    public static String serializeString(String clientId) { return null; }
    public static String serializeStringArray(String[] keys) { return null; }
    public static Object convert(String str) { return null; }
    public static Object wrap(ProtocolMessage message, ProtocolReader ctx) { return null; }
    public static String serializeObjectArray(RecordEntry[] records, RecordSerializer recordSerializer) { return null; }
    public static String serializeObjectValue(SourceStats source, SourceSerializer sourceSerializer) { return null; }
    public static String serializeObjectValue(ReportStats report, ReportSerializer reportSerializer) { return null; }
}
