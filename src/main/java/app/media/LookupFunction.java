/*
 * Converts its String argument through JsonUtility.deserializeString.
 */
package app.media;

public final class LookupFunction implements Transform {
    @Override
    public Object invoke(Object str) {
        return JsonUtility.deserializeString((String) str);
    }
}
