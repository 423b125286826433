/*
 * Holds a timestamp, a lastSeen value that starts at -1, and a retry count that starts at 0.
 */
package app.media;

public class Timestamped2
{
    public long timestamp;
    public long lastSeen = -1L;
    public int retries = 0;

    public Timestamped2(long value)
    {
       this.timestamp = value;
    }
}
