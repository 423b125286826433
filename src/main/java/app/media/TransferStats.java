package app.media;

/**
 * Timestamped record of a transfer's start and end times, bytes sent and received, and its state,
 * which starts as New.
 */
public class TransferStats extends TimestampedBase
{
    public long startedAt;
    public long endedAt;
    public long bytesSent;
    public long bytesReceived;
    public ConnectionState3 state;

    public TransferStats()
    {
        state = ConnectionState3.New;
    }

}
