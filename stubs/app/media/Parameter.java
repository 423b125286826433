/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * An SCTP parameter (type, length, value). Its kinds encode themselves under one of three names; each
 * name reaches the one a kind writes. type, header and code are its type as each kind sets it.
 */
public abstract class Parameter {
    public int type;
    public int header;
    public int code;

    public byte[] encode() {
        return serialize();
    }

    public byte[] serialize() {
        return toBytes();
    }

    public byte[] toBytes() {
        return encode();
    }

    /**
     * Reads the parameter (type, length, value) at position and reports the bytes it takes, padding
     * included, in result.consumed; its kind follows from its type. Null where the length is short.
     */
    public static Parameter parse(byte[] buffer, int position, ConfigBlock result) {
        int type = BitOps.readUnsignedShort(buffer, position, false);
        int length = BitOps.readUnsignedShort(buffer, position + 2, false);
        if (length < 4) {
            result.consumed = 0;
            return null;
        }
        byte[] value = new byte[length - 4];
        System.arraycopy(buffer, position + 4, value, 0, value.length);
        result.consumed = length + SctpChunk.paddingLength(length);
        Parameter parameter;
        switch (type) {
            case 1: parameter = new HeartbeatInfo(value); break;
            case 5: parameter = new IpAddressParam(value); break;
            case 7: parameter = new StateCookieParam(value); break;
            case 8: parameter = new UnrecognizedParam(value); break;
            case 9: parameter = new LongValueAttribute(BitOps.readUnsignedInt(value, 0, false)); break;
            case 11: parameter = new SctpStringParam(new String(value, java.nio.charset.StandardCharsets.UTF_8)); break;
            case 12:
                int[] values = new int[value.length / 2];
                for (int i = 0; i < values.length; i++) {
                    values[i] = BitOps.readUnsignedShort(value, i * 2, false);
                }
                parameter = new SctpSupportedExtensions(values);
                break;
            case 0x8002: parameter = new RandomParam(value); break;
            case 0x8003: parameter = new TypedPayloadMessage(value); break;
            case 0x8004: parameter = new ChunksParam(value); break;
            case 0x8008: parameter = new TypedPayloadRequest(value); break;
            case 0xC000: parameter = new CompoundHeaderAttribute(); break;
            default: parameter = new CustomParam(type, value);
        }
        parameter.type = type;
        return parameter;
    }
}
