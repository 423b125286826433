/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseDataStructureKt {
    public static String uuid() { return null; }
    public static void sortRange(ArrayList<TlsMessage> unrecoveredPackets, int intValue, int intValue2, ReceivedPacketComparator comparer) {}
    public static void sortRange(ArrayList<TlsMessage> unrecoveredPackets, int intValue, int intValue2, RecoveredPacketComparator comparer) {}
    public static long[] toLongArray(ArrayList<Long> nackList) { return null; }
}
