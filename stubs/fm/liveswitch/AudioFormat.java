/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

public class AudioFormat {
    private final String name;

    public AudioFormat(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    private int clockRate;
    private int channelCount;
    private boolean isFixedBitrate;
    private boolean littleEndian;

    public AudioFormat(String name, int clockRate, int channelCount) {
        this(name);
        this.clockRate = clockRate;
        this.channelCount = channelCount;
    }

    public static String getPcmName() { return "PCM"; }
    public static String getPcmuName() { return "PCMU"; }
    public static String getPcmaName() { return "PCMA"; }

    public void setIsFixedBitrate(boolean value) { isFixedBitrate = value; }
    public void setLittleEndian(boolean value) { littleEndian = value; }
}
