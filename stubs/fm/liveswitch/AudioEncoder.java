/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * Encodes audio of its input format into its output format, at a bitrate.
 */
public abstract class AudioEncoder extends MediaElement {
    private AudioFormat outputFormat;
    private int targetBitrate;
    private int bitrate;

    public AudioEncoder() {
    }

    public AudioEncoder(AudioFormat inputFormat, AudioFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public AudioFormat getOutputFormat() { return outputFormat; }

    public void setTargetBitrate(int value) { targetBitrate = value; }

    public void setBitrate(int value) { bitrate = value; }
}
