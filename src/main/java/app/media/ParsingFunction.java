/*
 * Turns a JSON string into a ConnectionDetails using the given creator and property reader.
 */
package app.media;

public final class ParsingFunction implements Transform {
    @Override
    public Object invoke(Object json) {
        return (ConnectionDetails) JsonUtility.deserializeObject((String) json, new ConnectionDetailsCreator(), new ConnectionDetailsPropertyReader());
    }
}
