/*
 * Holds byte and packet counter deltas between two counter snapshots, each computed by
 * StatsCounterBase.computeDelta.
 */
package app.media;

public class StatsDelta extends StatsCounterBase {
  /**
   * Default values used by the no-argument constructor.
   */
  public CounterValue bytesDelta = new CounterValue();
  
  public CounterValue packetsDelta = new CounterValue();
  
  public StatsDelta() {}
  
  /**
   * current must be non-null, since its fields are read directly.
   */
  public StatsDelta(CounterSnapshot current, CounterSnapshot previous) {
    boolean noPrevious;
    long previousValue;
    // A null previous snapshot counts as zero for both counters, so the first delta is taken
    // against 0.
    if (previous == null) {
      noPrevious = true;
    } else {
      noPrevious = false;
    } 
    if (noPrevious) {
      previousValue = 0L;
    } else {
      previousValue = previous.bytes;
    } 
    this.bytesDelta = StatsCounterBase.computeDelta(current.bytes, previousValue);
    if (previous == null) {
      previousValue = 0L;
    } else {
      previousValue = previous.packets;
    } 
    this.packetsDelta = StatsCounterBase.computeDelta(current.packets, previousValue);
  }
}
