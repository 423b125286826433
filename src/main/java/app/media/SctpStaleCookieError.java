/*
 * An error cause with code 3 holding a cookie's staleness, logged when built and encoded as an
 * 8-byte cause.
 */
package app.media;

public class SctpStaleCookieError extends ErrorCause {
    public long staleness;

    public SctpStaleCookieError(CounterValue staleness) {
        this.causeCode = 3;
        // A counter without a value stores 0.
        this.staleness = (!staleness.hasValue || !staleness.hasValue) ? 0 : staleness.value;
        AppLog.logger.a(StringUtil2.format("SCTP Error: stale cookie by {0}", staleness.toString()));
    }

    @Override
    public byte[] toBytes() {
        ByteBuilder byteBuilder = new ByteBuilder();
        byteBuilder.append(BitOps.toUInt16Bytes(this.causeCode, false));
        // Length 8 covers the two 16-bit header fields plus the 32-bit staleness.
        byteBuilder.append(BitOps.toUInt16Bytes(8, false));
        byteBuilder.append(BitOps.toUInt32Bytes(this.staleness, false));
        return byteBuilder.toArray();
    }
}
