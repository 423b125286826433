/*
 * Base class that caches a serialized string form with two flags: serialized and dirty. Both start
 * false, and storing a string sets serialized to true and clears dirty.
 */
package app.media;

public abstract class SerializableObject {

    public SerializableObject() {
        setIsSerialized(false);
        setIsDirty(false);
    }

    private boolean _isSerialized;
    public boolean getIsSerialized() {
        return _isSerialized;
    }
    public void setIsSerialized(boolean value) {
        _isSerialized = value;
    }

    private boolean _isDirty;
    public boolean getIsDirty() { return _isDirty; }
    public void setIsDirty(boolean value) { _isDirty = value; }

    private String __serialized;
    public String getSerialized() {
        return __serialized;
    }
    /**
     * Storing any value, even null, marks the object serialized and clean, so callers mark changes
     * by setting dirty again afterwards.
     */
    public void setSerialized(String value) {
        __serialized = value;
        setIsSerialized(true);
        setIsDirty(false);
    }
}
