/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * Decodes audio of its input format into its output format.
 */
public abstract class AudioDecoder extends MediaElement {
    private AudioFormat outputFormat;

    public AudioDecoder() {
    }

    public AudioDecoder(AudioFormat inputFormat, AudioFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public AudioFormat getOutputFormat() { return outputFormat; }
}
