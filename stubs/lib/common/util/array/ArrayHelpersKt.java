package lib.common.util.array;

/**
 * Array helpers.
 */
public final class ArrayHelpersKt {
    private ArrayHelpersKt() {
    }

    /** A copy of count bytes from offset on. */
    public static byte[] copyRange(byte[] bytes, int offset, int count) {
        byte[] copy = new byte[count];
        System.arraycopy(bytes, offset, copy, 0, count);
        return copy;
    }
}
