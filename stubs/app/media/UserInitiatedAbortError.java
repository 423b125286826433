/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class UserInitiatedAbortError extends ErrorCause {
    public byte[] abortInfo;

    public UserInitiatedAbortError(byte[] abortInfo) {
        this.causeCode = 12;
        this.abortInfo = abortInfo;
    }

    /** Cause code, length (4 plus the value) and value, padded to four bytes. */
    @Override
    public byte[] toBytes() {
        byte[] value = abortInfo == null ? new byte[0] : abortInfo;
        ByteBuilder builder = new ByteBuilder();
        builder.append(BitOps.toUInt16Bytes(causeCode, false));
        builder.append(BitOps.toUInt16Bytes(value.length + 4, false));
        builder.append(value);
        builder.append(new byte[SctpChunk.paddingLength(builder.length)]);
        return builder.toArray();
    }
}
