/*
 * Splits a byte buffer into DTLS-style records and renders each record as readable text.
 * parseRecords walks the buffer from offset 0. For each record it reads a 13-byte header (content
 * type, version, epoch, 48-bit sequence number, fragment length) and slices the whole record and
 * its fragment out of the same buffer. Parsing stops at the first incomplete header or record, so
 * trailing bytes are dropped without error. toString maps the numeric content and handshake types
 * to names.
 */
package app.media;

import common.util.io.bytes.ByteUtil;

import java.util.ArrayList;

public class TlsRecord {
    
    /**
     * The record type byte; toString gives names to 20 through 23.
     */
    public int contentType;
    public int epoch;
    public long sequenceNumber;
    public int fragmentLength;

    /**
     * Holds the first fragment byte for handshake records with a non-empty fragment, and -1 for
     * all other records.
     */
    public int handshakeType;

    /**
     * Both are slices of the parsed buffer: rawBytes holds header plus fragment, and fragment
     * holds the payload alone.
     */
    public DataBuffer rawBytes;
    public DataBuffer fragment;

    /**
     * Returns the complete records in buffer order; an empty buffer, or one shorter than 13 bytes,
     * gives an empty array.
     */
    public static TlsRecord[] parseRecords(DataBuffer data) {
        ArrayList<TlsRecord> records = new ArrayList<TlsRecord>();

        TlsRecord record;
        int offset = 0;

        while (true) {
            record = null;

            // 13 is the header size, and bytes 11 and 12 hold the fragment length, so length
            // covers header plus payload; a fragment length of 20 gives a length of 33.
            if (data.length >= offset + 13) {
                int length = data.readUnsignedShort(offset + 11) + 13;

                if (data.length >= offset + length) {
                    record = new TlsRecord();
                    record.rawBytes = data.slice(offset, length);

                    int next = offset;

                    // Single bytes are read from the backing array, so data.offset is added here,
                    // while the readUnsignedShort calls are given positions without it.
                    record.contentType = BitOps.readUnsignedByte(data.getBuffer(), data.offset + next);
                    next ++;

                    // The version bytes are read only to advance next and are not stored.
                    int versionMajor = BitOps.readUnsignedByte(data.getBuffer(), data.offset + next);
                    next ++;

                    int versionMinor = BitOps.readUnsignedByte(data.getBuffer(), data.offset + next);
                    next ++;

                    record.epoch = data.readUnsignedShort(next);
                    next += 2;

                    // 48-bit sequence number, read in the buffer's byte order.
                    byte[] bytes = data.getBuffer();
                    int position = data.offset + next;
                    if (data.bigEndian) {
                        record.sequenceNumber = ByteUtil.toUnsignedLong(bytes[position])
                                | ByteUtil.toUnsignedLong(bytes[position + 1]) << 8
                                | ByteUtil.toUnsignedLong(bytes[position + 2]) << 16
                                | ByteUtil.toUnsignedLong(bytes[position + 3]) << 24
                                | ByteUtil.toUnsignedLong(bytes[position + 4]) << 32
                                | ByteUtil.toUnsignedLong(bytes[position + 5]) << 40;
                    } else {
                        record.sequenceNumber = ByteUtil.toUnsignedLong(bytes[position]) << 40
                                | ByteUtil.toUnsignedLong(bytes[position + 1]) << 32
                                | ByteUtil.toUnsignedLong(bytes[position + 2]) << 24
                                | ByteUtil.toUnsignedLong(bytes[position + 3]) << 16
                                | ByteUtil.toUnsignedLong(bytes[position + 4]) << 8
                                | ByteUtil.toUnsignedLong(bytes[position + 5]);
                    }
                    // Skipping the six sequence-number bytes leaves next at header byte 11, where
                    // the fragment length sits.
                    next += 6;

                    record.fragmentLength = data.readUnsignedShort(next);
                    next += 2;

                    // The fragment starts right after the 13-byte header, and its length matches
                    // the one used in the size check.
                    record.fragment = data.slice(next, record.fragmentLength);

                    // With a 40-byte buffer and a 33-byte first record, offset becomes 33; the
                    // next header check (40 >= 46) fails, so the last 7 bytes are skipped.
                    offset = next + record.fragmentLength;

                    // Try to get the handshake type.
                    if (record.contentType == 22 && record.fragmentLength > 0) {
                        record.handshakeType = BitOps.readUnsignedByte(record.fragment.getBuffer(), record.fragment.offset + 0);
                    } else {
                        record.handshakeType = -1;
                    }

                }
            }

            // A null record means the header or body did not fit, which ends the loop.
            if (record != null) {
                records.add(record);
            } else {
                break;
            }

        }

        return records.toArray(new TlsRecord[0]);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Content types 20 to 23 get names; any other value prints Unknown.
        switch (this.contentType)
        {
            case 20:
                sb.append("ChangeCipherSpec");
                break;
            case 21:
                sb.append("Alert");
                break;
            case 22:
                sb.append("Handshake");
                break;
            case 23:
                sb.append("ApplicationData");
                break;
            default:
                sb.append("Unknown");
                break;
        }

        // Handshake records add a message name; a handshakeType of -1 or an unlisted value stays
        // Unknown.
        if (this.contentType == 22) {
            String handshakeType = "Unknown";

            switch (this.handshakeType) {
                case 0:
                    handshakeType = "HelloRequest";
                    break;
                case 1:
                    handshakeType = "ClientHello";
                    break;
                case 2:
                    handshakeType = "ServerHello";
                    break;
                case 3:
                    handshakeType = "HelloVerifyRequest";
                    break;
                case 11:
                    handshakeType = "Certificate";
                    break;
                case 12:
                    handshakeType = "ServerKeyExchange";
                    break;
                case 13:
                    handshakeType = "CertificateRequest";
                    break;
                case 14:
                    handshakeType = "ServerHelloDone";
                    break;
                case 15:
                    handshakeType = "CertificateVerify";
                    break;
                case 16:
                    handshakeType = "ClientKeyExchange";
                    break;
                case 20:
                    handshakeType = "Finished";
                    break;
            }

            sb.append(StringUtil2.concat(" - ", handshakeType));
        }

        String epochStr = Integer.valueOf(this.epoch).toString();
        String sequenceStr = Long.valueOf(this.sequenceNumber).toString();
        String lengthStr = Integer.valueOf(this.fragmentLength).toString();

        // A ClientHello record with epoch 0, sequence number 3 and a 120-byte fragment gives
        // Handshake - ClientHello (epoch: 0; sequence number: 3; length: 120).
        sb.append(StringUtil2.concatAll(new String[]{ " (epoch: ", epochStr, "; sequence number: ", sequenceStr, "; length: ", lengthStr, ")" }));

        return sb.toString();
    }

}
