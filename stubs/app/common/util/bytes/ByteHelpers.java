/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.common.util.bytes;

/**
 * Byte array helpers.
 */
public final class ByteHelpers {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteHelpers() {
    }

    public static void fillBytes(byte[] bytes, int offset, int count, byte value) {
        java.util.Arrays.fill(bytes, offset, offset + count, value);
    }

    public static boolean regionMatches(byte[] bytes, int offset, byte[] other, int otherOffset, int count) {
        if (offset + count > bytes.length || otherOffset + count > other.length) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (bytes[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    public static String bytesToHex(byte[] bytes, int offset, int count) {
        StringBuilder hex = new StringBuilder(count * 2);
        for (int i = offset; i < offset + count; i++) {
            hex.append(HEX[(bytes[i] >> 4) & 0xF]).append(HEX[bytes[i] & 0xF]);
        }
        return hex.toString();
    }

    /** The bytes that a text of hexadecimal digit pairs spells. */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
