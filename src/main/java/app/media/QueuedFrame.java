/*
 * Pairs a raw buffer with its byte count; the constructor leaves the marker flag and timestamp at
 * their defaults.
 */
package app.media;

public class QueuedFrame {
   public int bytes;
   public RawBuffer frame;
   public boolean marked;
   public long timestamp;

   public QueuedFrame(RawBuffer frame, int bytes) {
      this.frame = frame;
      this.bytes = bytes;
   }
}
