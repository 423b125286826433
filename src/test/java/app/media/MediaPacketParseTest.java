package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The media engine's packet parsing: an SCTP INIT chunk's parameters (each padded to four bytes) reach
 * their fields, an SCTP ERROR or ABORT chunk's causes are read back to back, an RTP header extension's elements
 * are split in both of their forms (the two-byte form's length is one byte), and DTLS records are split
 * with their big-endian sequence numbers. Robolectric: the parsers log.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPacketParseTest {

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void anSctpInitChunksPaddedParametersReachTheirFields() {
        ByteBuilder chunk = new ByteBuilder();
        chunk.append(bytes(1, 0, 0, 86));                       // INIT, length 86 (last padding left out)
        chunk.append(bytes(0x11, 0x22, 0x33, 0x44));             // initiate tag
        chunk.append(bytes(0, 1, 0, 0));                         // a_rwnd 65536
        chunk.append(bytes(0, 10, 0, 20));                       // outbound 10, inbound 20
        chunk.append(bytes(0, 0, 0, 7));                         // initial TSN
        chunk.append(bytes(0, 5, 0, 8, 10, 0, 0, 1));            // IPv4 address
        chunk.append(bytes(0x80, 0x08, 0, 7, 0xC0, 0x82, 0x0F, 0)); // supported extensions, padded
        chunk.append(bytes(0x80, 0x02, 0, 36));                  // random
        chunk.append(new byte[32]);
        chunk.append(bytes(0x80, 0x04, 0, 6, 0, 3, 0, 0));       // chunk list, padded
        chunk.append(bytes(0, 11, 0, 6, 'a', 'b', 0, 0));        // host name, padded
        ConfigBlock config = new ConfigBlock();

        SctpInitChunk2 init = (SctpInitChunk2) SctpChunk.parse(chunk.toArray(), 0, config);

        assertEquals(88, config.consumed);
        assertEquals(0x11223344L, init.initiateTag);
        assertEquals(65536L, init.receiverWindow);
        assertEquals(10, init.outboundStreams);
        assertEquals(20, init.inboundStreams);
        assertEquals(7L, init.initialTsn);
        assertEquals(1, init.ipAddresses.length);
        assertArrayEquals(bytes(10, 0, 0, 1), init.ipAddresses[0].value);
        assertTrue(init.forwardTsn.enabled);
        assertTrue(init.reconfig.enabled);
        assertEquals(32, init.auth.random.length);
        assertArrayEquals(bytes(0, 3), init.auth.chunks);
        assertEquals("ab", init.forwardTsnParam.value);
    }

    @Test
    public void sctpErrorAndAbortChunksReadTheirCausesBackToBack() {
        ByteBuilder chunk = new ByteBuilder();
        chunk.append(bytes(9, 0, 0, 24));                        // ERROR, length 24
        chunk.append(bytes(0, 3, 0, 8, 0, 0, 0x05, 0xDC));       // stale cookie, 1500 us
        chunk.append(bytes(0, 8, 0, 10));                        // unrecognized parameters
        chunk.append(bytes(0x40, 0x01, 0, 6, 1, 2, 0, 0));       // the parameter, padded
        ConfigBlock config = new ConfigBlock();

        ErrorChunk error = (ErrorChunk) SctpChunk.parse(chunk.toArray(), 0, config);

        assertEquals(24, config.consumed);
        assertEquals(2, error.causes.length);
        assertEquals(1500L, ((SctpStaleCookieError) error.causes[0]).staleness);
        Parameter unrecognized = ((UnrecognizedParameterError) error.causes[1]).parameters[0];
        assertEquals(0x4001, unrecognized.type);
        assertArrayEquals(bytes(1, 2), ((CustomParam) unrecognized).value);

        byte[] abort = bytes(6, 1, 0, 12, 0, 12, 0, 7, 'b', 'y', 'e', 0); // ABORT, no TCB, user abort "bye"
        SctpInitAckChunk parsed = (SctpInitAckChunk) SctpChunk.parse(abort, 0, config);
        assertEquals(12, config.consumed);
        assertTrue(parsed.flagged);
        assertArrayEquals(bytes('b', 'y', 'e'), ((UserInitiatedAbortError) parsed.parameters[0]).abortInfo);
    }

    private static RtpHeaderExtensions parseExtensions(byte[] id, byte[] data) {
        HeaderExtensionRegistry registry = new HeaderExtensionRegistry();
        registry.register(RtpHeaderExtensionType.SdesMid, MediaDirection.SendReceive, "urn:ietf:params:rtp-hdrext:sdes:mid", 1);
        return RtpHeaderExtensions.parse(new RtpHeaderExtension(id, data), registry);
    }

    @Test
    public void rtpHeaderExtensionElementsAreSplitInBothForms() {
        RtpHeaderExtensions oneByte = parseExtensions(bytes(0xBE, 0xDE), bytes(0x11, 'a', 'b', 0, 0x20, 5, 0, 0));
        assertEquals("ab", ((TextHeaderExtension) oneByte.getExtension(RtpHeaderExtensionType.SdesMid)).getValue());
        assertEquals(1, oneByte.getExtension(RtpHeaderExtensionType.Unknown).data.length);
        assertEquals(2, oneByte.getWordLength());

        RtpHeaderExtensions twoByte = parseExtensions(bytes(0x10, 0), bytes(1, 3, 'x', 'y', 'z', 0, 0, 0));
        assertEquals("xyz", ((TextHeaderExtension) twoByte.getExtension(RtpHeaderExtensionType.SdesMid)).getValue());
        DataBuffer written = DataBuffer.allocate(8);
        twoByte.write(written, 0);
        assertArrayEquals(bytes(1, 3, 'x', 'y', 'z', 0, 0, 0), written.toByteArray());
    }

    @Test
    public void dtlsRecordsAreSplitWithTheirSequenceNumbers() {
        ByteBuilder data = new ByteBuilder();
        data.append(bytes(22, 0xFE, 0xFD, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 1, 9)); // handshake, ClientHello
        data.append(bytes(23, 0xFE, 0xFD, 0, 1, 0, 0, 0, 0, 1, 2, 0, 1, 7));    // application data, seq 258
        data.append(bytes(23, 0xFE));                                             // a cut-off header

        TlsRecord[] records = TlsRecord.parseRecords(DataBuffer.wrap(data.toArray()));

        assertEquals(2, records.length);
        assertEquals(1, records[0].handshakeType);
        assertEquals(2, records[0].fragmentLength);
        assertEquals(1, records[1].epoch);
        assertEquals(258L, records[1].sequenceNumber);
        assertEquals(-1, records[1].handshakeType);
        assertArrayEquals(bytes(7), records[1].fragment.toByteArray());
    }
}
