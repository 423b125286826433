/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Text to the bytes a message carries, and the JSON forms of the engine's plain values.
 */
public final class JsonUtility {
    private JsonUtility() {
    }

    /** Its readers and writers are static and need no setting up. */
    public static void ensureInitialized() {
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

    public static CounterValue deserializeCounterValue(String json) {
        Object value = readValue(json);
        return value instanceof Number ? new CounterValue(((Number) value).longValue()) : new CounterValue();
    }

    public static String serializeCounterValue(CounterValue value) {
        return value == null || !value.hasValue ? "null" : String.valueOf(value.value);
    }

    /** The JSON text itself, or null for null. */
    public static String deserializeRaw(String json) {
        return json == null || json.trim().equals("null") ? null : json;
    }

    public static String[] deserializeStringArray(String json) {
        ArrayList<String> items = deserializeObjectArray(json, new Transform() {
            @Override
            public Object invoke(Object item) {
                return deserializeString((String) item);
            }
        });
        return items == null ? null : items.toArray(new String[0]);
    }

    /**
     * An object from a JSON object: the creator makes it and the setter is handed it, each field's name and
     * the field's JSON text.
     */
    public static <T> T deserializeObject(String json, Supplier creator, Action32 setter) {
        if (deserializeRaw(json) == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Object result = creator.invoke();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                setter.invoke(result, key, value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value));
            }
            return (T) result;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The items of a JSON array, each made from its JSON text by the transform. */
    public static <T> ArrayList<T> deserializeObjectArray(String json, Transform transform) {
        if (deserializeRaw(json) == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<T> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                items.add((T) transform.invoke(value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value)));
            }
            return items;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The JSON object of a value whose writer puts each field's JSON text in a map under the field's name. */
    public static String serializeObject(Object value, IAction2 writer) {
        if (value == null) {
            return "null";
        }
        HashMap<String, String> fields = new HashMap<>();
        writer.invoke(value, fields);
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(JSONObject.quote(field.getKey())).append(':').append(field.getValue());
        }
        return json.append('}').toString();
    }

    public static String writeArray(Object[] values, IAction2 writer) {
        if (values == null) {
            return "null";
        }
        StringBuilder json = new StringBuilder("[");
        for (Object value : values) {
            json.append(json.length() > 1 ? "," : "").append(serializeObject(value, writer));
        }
        return json.append(']').toString();
    }
}
