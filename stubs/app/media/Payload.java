/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A typed value that encodes itself to bytes and sets its header's defaults (its type, a second code and
 * two flags). Its kinds write each under one of several names; each name reaches the one a kind writes.
 */
public abstract class Payload {

    public byte[] encode() {
        return toBytes();
    }

    public byte[] toBytes() {
        return getBytes();
    }

    public byte[] getBytes() {
        return encodeBytes();
    }

    public byte[] encodeBytes() {
        return encode();
    }

    public void setDefaults(ConfigBlock type, ConfigBlock code, Flag first, Flag second) {
        applyDefaults(type, code, first, second);
    }

    public void applyDefaults(ConfigBlock type, ConfigBlock code, Flag first, Flag second) {
        readFrom(type, code, first, second);
    }

    public void readFrom(ConfigBlock type, ConfigBlock code, Flag first, Flag second) {
        setDefaults(type, code, first, second);
    }

    /**
     * The last bytes of a big-endian value, between minLength and maxLength of them; a shorter value is
     * padded with leading zeros.
     */
    public static byte[] fitBytes(byte[] bytes, int minLength, int maxLength) {
        int length = Math.max(minLength, Math.min(maxLength, bytes.length));
        byte[] fitted = new byte[length];
        int copied = Math.min(length, bytes.length);
        System.arraycopy(bytes, bytes.length - copied, fitted, length - copied, copied);
        return fitted;
    }

    /** The value left-padded to length bytes with the pad byte. */
    public static byte[] padBytes(byte[] bytes, int length, int pad) {
        if (bytes.length >= length) {
            return bytes;
        }
        byte[] padded = new byte[length];
        int start = length - bytes.length;
        for (int i = 0; i < start; i++) {
            padded[i] = (byte) pad;
        }
        System.arraycopy(bytes, 0, padded, start, bytes.length);
        return padded;
    }
}
