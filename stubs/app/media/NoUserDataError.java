/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class NoUserDataError extends ErrorCause {
    public long longValue;

    public NoUserDataError(long longValue) {
        this.causeCode = 9;
        this.longValue = longValue;
    }

    /** Cause code, length (4 plus the value) and value, padded to four bytes. */
    @Override
    public byte[] toBytes() {
        byte[] value = BitOps.toUInt32Bytes(longValue, false);
        ByteBuilder builder = new ByteBuilder();
        builder.append(BitOps.toUInt16Bytes(causeCode, false));
        builder.append(BitOps.toUInt16Bytes(value.length + 4, false));
        builder.append(value);
        builder.append(new byte[SctpChunk.paddingLength(builder.length)]);
        return builder.toArray();
    }
}
