/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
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
