/*
 * Abstract holder of audio encoder settings: an encoding count and a preferred bitrate, plus a
 * dirty flag. The constructor routes both numbers through the checking setters.
 */
package app.media;

public abstract class AudioEncoderOptions {
    public int encodingCount;
    public int preferredBitrate;
    public boolean dirty;

    public AudioEncoderOptions(int encodingCount, int preferredBitrate) {
        this.setEncodingCount(encodingCount);
        this.setPreferredBitrate(preferredBitrate);
    }

    public void setEncodingCount(int value) {
        // Zero and negative counts are rejected. The checked Exception is wrapped in a
        // RuntimeException, so callers need not declare it.
        if (value <= 0) {
            throw new RuntimeException(new Exception("Encoding count must be a positive integer."));
        }
        this.encodingCount = value;
    }

    public void setPreferredBitrate(int value) {
        // Same rule as the count: a bitrate of 0 or below throws.
        if (value <= 0) {
            throw new RuntimeException(new Exception("Preferred bitrate must be a positive integer."));
        }
        this.preferredBitrate = value;
    }
}
