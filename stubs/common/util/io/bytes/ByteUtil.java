/*
 * Stand-in for a LiveSwitch SDK byte utility (a vendor media SDK that no registry serves); it hands on to
 * the JDK.
 */
package common.util.io.bytes;

public final class ByteUtil {
    private ByteUtil() {
    }

    public static long toUnsignedLong(byte value) {
        return Byte.toUnsignedLong(value);
    }
}
