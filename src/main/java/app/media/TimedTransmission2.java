package app.media;

/**
 * Extends TransmissionBase with a retryCount and a timeoutMs field, and adds no behavior.
 */
public class TimedTransmission2 extends TransmissionBase {
  public int retryCount;

  public long timeoutMs;
}
