/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * An audio frame; a is its renamed buffer collection.
 */
public class AudioFrame extends MediaFrame<AudioBuffer, AudioBufferCollection, AudioFormat, AudioFrame> {
    public AudioBufferCollection a;

    public AudioFrame(long duration, AudioBuffer buffer) {
        super(buffer);
        this.duration = duration;
    }

    public AudioFrame() {
    }

    @Override
    public AudioFrame createFrame() {
        return new AudioFrame();
    }

    @Override
    public AudioBufferCollection createBufferCollection() {
        a = new AudioBufferCollection();
        return a;
    }
}
