/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package j.a.pcmu;

/**
 * The G.711 mu-law tables: the 16-bit sample of each code, and the segment (exponent) of each biased
 * sample's top byte.
 */
public final class PcmuTables {
    public static final int[] decodeTable = new int[256];
    public static final int[] exponentTable = new int[256];

    static {
        for (int code = 0; code < 256; code++) {
            int u = ~code & 0xFF;
            int t = (((u & 0x0F) << 3) + 0x84) << ((u & 0x70) >> 4);
            decodeTable[code] = (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
            exponentTable[code] = code == 0 ? 0 : 31 - Integer.numberOfLeadingZeros(code);
        }
    }

    private PcmuTables() {
    }
}
