/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

public class AudioFormat extends MediaFormat<AudioFormat> {
    private int channelCount;
    private boolean isFixedBitrate;
    private boolean littleEndian;
    private int maxBitrate = -1;

    public AudioFormat(String name) {
        this(name, 0, 0);
    }

    public AudioFormat(String name, int clockRate, int channelCount) {
        super(name, clockRate);
        this.channelCount = channelCount;
    }

    public static String getPcmName() { return "PCM"; }

    public static String getPcmuName() { return "PCMU"; }

    public static String getPcmaName() { return "PCMA"; }

    public void setIsFixedBitrate(boolean value) { isFixedBitrate = value; }

    public void setLittleEndian(boolean value) { littleEndian = value; }

    public boolean getLittleEndian() { return littleEndian; }

    public int getMaxBitrate() { return maxBitrate; }

    public AudioConfig getConfig() { return new AudioConfig(getClockRate(), channelCount); }
}
