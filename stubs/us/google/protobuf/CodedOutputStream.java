/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.google.protobuf;

import java.io.IOException;
import java.io.OutputStream;

/** The SDK's shaded protobuf: writes length-delimited fields in the protobuf wire format. */
public final class CodedOutputStream {
    private final OutputStream out;

    private CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    public static CodedOutputStream newInstance(OutputStream out) {
        return new CodedOutputStream(out);
    }

    public static int computeBytesSizeNoTag(ByteString value) {
        return computeRawVarint32Size(value.size()) + value.size();
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeRawVarint32((fieldNumber << 3) | 2);
        writeRawVarint32(value.size());
        out.write(value.toByteArray());
    }

    private static int computeRawVarint32Size(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
