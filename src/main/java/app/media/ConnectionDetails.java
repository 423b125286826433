/*
 * Plain holder for remote and session identifiers, a kind and a timestamp, where null and -1 mark
 * unset values.
 */
package app.media;

public class ConnectionDetails {
    public ConnectionDetails() {
        this.remoteId = null;
        this.sessionId = null;
        this.kind = -1;
        this.timestamp = -1;
    }

    public long timestamp;
    public String remoteId;
    public String sessionId;
    public int kind;
}
