/*
 * Encodes and decodes a chunk of type 6 made of a 4-byte header (type byte, flag byte, 16-bit
 * length) followed by ErrorCause entries. Parsing walks the entries until the declared length is
 * covered and reports bytes used through the ConfigBlock; serialization appends the entries and
 * then inserts the computed length after the first two bytes.
 */
package app.media;

import java.util.ArrayList;

public class SctpInitAckChunk extends SctpChunk2 {

    public SctpInitAckChunk (boolean enable) {
        ignored = false;
        this.chunkType = 6;
        flagged = enable;
    }

    /**
     * Returns null with zero consumed for any failure, including a buffer too short for the
     * header, since the exception is caught below; the type byte itself is not checked.
     */
    public static SctpInitAckChunk parse(byte[] buffer, ConfigBlock bytesConsumedOut) {
        try {
            // Only a flag byte exactly equal to 1 counts as set; any other value reads as false.
            boolean flagged = (buffer[1] == (byte)1 ? true : false);
            int length = BitOps.readUInt16(buffer, 2, false);
            // A declared length of 4 is a bare header, so the chunk is returned with no parameter
            // array.
            if (length == 4) {
                bytesConsumedOut.consumed = 4;
                return new SctpInitAckChunk(flagged);
            }
            else {

                int parsedLength = 4;
                var parameters = new ArrayList<ErrorCause>();

                // Each entry advances the cursor by its own consumed size, e.g. a length of 20
                // with two 8-byte entries stops at 4+8+8=20; one unparsable entry rejects the
                // whole chunk.
                while (parsedLength < length) {
                    ConfigBlock componentBytesConsumedWrapper = new ConfigBlock(0);
                    ErrorCause parsedComponent = ErrorCause.parse(buffer, parsedLength, componentBytesConsumedWrapper);
                    int componentBytesConsumed = componentBytesConsumedWrapper.consumed;
                    if (parsedComponent != null) {
                        parsedLength += componentBytesConsumed;
                        parameters.add(parsedComponent);
                    }
                    else {
                        bytesConsumedOut.consumed = 0;
                        return null;
                    }
                }

                // The consumed count is the cursor position, which can exceed the declared length
                // if the last entry ran past it.
                bytesConsumedOut.consumed = parsedLength;
                return new SctpInitAckChunk(flagged, parameters.toArray(new ErrorCause[] { }));
            }
        }
        catch (Exception e) {
            bytesConsumedOut.consumed = 0;
            return null;
        }
    }
    public SctpInitAckChunk (boolean enable, ErrorCause[] componenets) {
        ignored = false;
        this.chunkType = 6;
        flagged = enable;
        parameters = componenets;
        processed = false;
    }

    @Override
    public byte[] toBytes() {
        ByteBuilder buffer = new ByteBuilder();
        buffer.appendByte((byte)this.chunkType);
        buffer.appendByte((byte)(this.flagged ? 1 : 0));

        // The length starts at 4 for the header and grows by each encoded entry, so two 8-byte
        // entries give 20.
        int length = 4;

        if (parameters != null) {
            for (var parameter : parameters) {
                var componentSerialized = parameter.toBytes();
                length += componentSerialized.length;
                buffer.append(componentSerialized);
            }
        }

        byte[] encodedLength = BitOps.toUInt16Bytes(length,false);
        // The length is inserted at offset 2 after the entries are appended, because its value is
        // only known once they have been encoded.
        buffer.insert(2, encodedLength);

        return buffer.toArray();
    }

    public ErrorCause[] getParameters() { return parameters; }

    public boolean flagged;
    public ErrorCause[] parameters;

}
