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

  /** A value merged with the previous report's: the current one is reported. */
  public static NumericStats mergeNumeric(int current, int previous) {
    return new NumericStats(current);
  }

  public static String mergeValue(String current, String previous) {
    return current;
  }

  public static CounterValue mergeCounter(long current, long previous) {
    return new CounterValue(current);
  }

  public static TrackTotals merge(TrackTotals current, TrackTotals previous) {
    return current;
  }

  public static MediaTrackStats merge(MediaTrackStats current, MediaTrackStats previous) {
    return current;
  }

  /** Sets the field that a JSON property names; the base class holds none of them. */
  public void setParameter(String name, String value) {
  }
}
