/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * A media format: its name and clock rate; formats of one name and clock rate are compatible.
 */
public abstract class MediaFormat<TFormat extends MediaFormat<TFormat>> implements Cloneable {
    private final String name;
    private final int clockRate;
    private boolean isPacketized;

    public MediaFormat(String name, int clockRate) {
        this.name = name;
        this.clockRate = clockRate;
    }

    public String getName() { return name; }

    public int getClockRate() { return clockRate; }

    public boolean getIsPacketized() { return isPacketized; }

    public void setIsPacketized(boolean value) { isPacketized = value; }

    private boolean isEncrypted;

    private boolean isInjected;

    public void setIsEncrypted(boolean value) { isEncrypted = value; }

    public boolean getIsInjected() { return isInjected; }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private int registeredPayloadType = -1;

    public int getRegisteredPayloadType() { return registeredPayloadType; }

    public void setRegisteredPayloadType(int value) { registeredPayloadType = value; }

    /** Compatible, and registered under the same payload type. */
    public boolean isEquivalent(TFormat format) {
        return isCompatible(format) && registeredPayloadType == format.getRegisteredPayloadType();
    }

    public boolean isCompatible(TFormat format) {
        return format != null && name.equalsIgnoreCase(format.getName()) && clockRate == format.getClockRate();
    }
}
