/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

public class AudioConfig {
    public final int clockRate;
    public final int channelCount;
    /** The clock rate and channel count under the names the SDK's formats read. */
    public final int a;
    public final int b;

    public AudioConfig(int clockRate, int channelCount) {
        this.clockRate = clockRate;
        this.channelCount = channelCount;
        this.a = clockRate;
        this.b = channelCount;
    }
}
