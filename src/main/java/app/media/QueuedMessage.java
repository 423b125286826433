/*
 * A NamedPayload built from the given name, data, connection type and tag.
 */
package app.media;

public class QueuedMessage extends NamedPayload {
    public QueuedMessage(String key, String name, byte[] data, ConnectionType connectionType, int tag) {
        super(name, data, connectionType, tag);
    }
}
