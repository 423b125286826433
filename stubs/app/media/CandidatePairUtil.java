/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.ILog;

import java.util.ArrayList;

/**
 * The FEC packets that a RED receiver holds, with the helpers of its packet lists and its log.
 */
public final class CandidatePairUtil {
    public static ILog log = new ILog() {
    };

    /** The FEC packets held, in the order of their sequence numbers. */
    public ArrayList<FecContext> fecContexts = new ArrayList<>();

    public CandidatePairUtil() {
    }

    /** Orders two entries by their two-byte value, as unsigned big-endian numbers. */
    public static Ordering compare(ExtendedStats first, ExtendedStats second) {
        int order = Integer.compare(value(first.buffer), value(second.buffer));
        return order < 0 ? Ordering.Negative : order == 0 ? Ordering.Zero : Ordering.Positive;
    }

    private static int value(byte[] buffer) {
        return ((buffer[0] & 0xff) << 8) | (buffer[1] & 0xff);
    }

    /** Fails when what the caller holds to be true is not. */
    public static void ensure(boolean condition) {
        if (!condition) {
            throw new RuntimeException(new Exception("Assertion failed."));
        }
    }

    /** The value as a 16-bit sequence number. */
    public static int toSequenceNumber(int value) {
        return value & 0xffff;
    }

    /** Drops the oldest packets past the 48 that the list holds. */
    public static void trim(ArrayList<TlsMessage> packets) {
        while (packets.size() > 48) {
            packets.remove(0);
        }
    }

    /** Lets go of the packets that an FEC packet held. */
    public static void release(FecContext fecContext) {
        fecContext.protectedPackets.clear();
    }

    /** Hands a packet added to the list to the held FEC packets that protect it. */
    public void onPacketAdded(TlsMessage packet) {
        for (FecContext fecContext : fecContexts) {
            for (FecPacketEntry entry : fecContext.protectedPackets) {
                if (entry.sequenceNumber == packet.sequenceNumber) {
                    entry.packet = packet.packet;
                }
            }
        }
    }
}
