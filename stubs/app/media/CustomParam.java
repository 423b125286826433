/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** A parameter kept as its type and value bytes; its kinds that carry plain bytes extend it. */
public class CustomParam extends Parameter {
    public byte[] value;

    public CustomParam(int type, byte[] value) {
        this.type = type;
        this.value = value;
    }

    public static CustomParam fromParameter(Parameter p) {
        return p instanceof CustomParam ? (CustomParam) p : new CustomParam(p.type, p.toBytes());
    }

    /** Type, length (4 plus the value) and value, padded to four bytes. */
    @Override
    public byte[] toBytes() {
        ByteBuilder builder = new ByteBuilder();
        builder.append(BitOps.toUInt16Bytes(type, false));
        builder.append(BitOps.toUInt16Bytes(value.length + 4, false));
        builder.append(value);
        builder.append(new byte[SctpChunk.paddingLength(builder.length)]);
        return builder.toArray();
    }
}
