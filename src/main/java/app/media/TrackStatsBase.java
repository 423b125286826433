package app.media;

import fm.liveswitch.MediaTrackStats;

/**
 * Base for per-track stats: byte and packet counts sent and received, plus packets lost.
 */
public abstract class TrackStatsBase extends TimestampedBase {
  public TrackTotals totals;
  
  public MediaTrackStats trackStats;
  
  public long bytesSent;
  
  public long packetsSent;
  
  public long bytesReceived;
  
  public long packetsReceived;
  
  public long packetsLost;
}
