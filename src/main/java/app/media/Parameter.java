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
}
