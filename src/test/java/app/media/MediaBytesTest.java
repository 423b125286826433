package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.media.pool.BufferPool;

import j.a.matroska.EbmlHeader;
import j.a.matroska.SimpleBlock;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The media engine's byte rules: bit fields that span three bytes read back what was written at any
 * bit offset, an RTP header is written in the RTP layout and parsed back, a buffer from the buffer
 * factory writes in the byte order it was asked for, a buffer grown past its array keeps its bytes, the
 * file writer appends each chunk, and a Matroska recording's EBML header and blocks are written as the
 * format lays them out.
 */
public class MediaBytesTest {

    @Test
    public void bitFieldsAcrossThreeBytesReadBackAtEveryOffset() {
        for (int bit = 0; bit < 8; bit++) {
            DataBuffer buffer = DataBuffer.allocate(4);
            buffer.writeBitFlag(0x1ABCD, 0, bit);
            assertEquals("17 bits at bit " + bit, 0x1ABCD, buffer.readBits17(0, bit));
            DataBuffer other = DataBuffer.allocate(4);
            other.writeBitFlag(0x5A5A << 2, 0, bit);
            assertEquals("15 bits at bit " + bit, 0x5A5A, other.readBits15(0, bit));
        }
    }

    @Test
    public void anRtpHeaderIsWrittenInItsLayoutAndParsedBack() {
        RtpHeader header = new RtpHeader();
        header.marker = true;
        header.payloadType = 111;
        header.sequenceNumber = 0xBEEF;
        header.timestamp = 0x12345678L;
        header.ssrc = 0xCAFEBABEL;
        DataBuffer buffer = DataBuffer.allocate(header.getSize());
        header.write(buffer, 0);
        byte[] expected = {
            (byte) 0x80, (byte) 0xEF, (byte) 0xBE, (byte) 0xEF,
            0x12, 0x34, 0x56, 0x78,
            (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE,
        };
        assertArrayEquals(expected, buffer.toByteArray());
        RtpHeader parsed = RtpHeader.parse(buffer);
        assertEquals(true, parsed.marker);
        assertEquals(111, parsed.payloadType);
        assertEquals(0xBEEF, parsed.sequenceNumber);
        assertEquals(0x12345678L, parsed.timestamp);
        assertEquals(0xCAFEBABEL, parsed.ssrc);
    }

    @Test
    public void aBufferForALittleEndianFormatWritesItsSamplesLowByteFirst() {
        // As the PCMU decoder asks for its output buffer: in the output format's byte order.
        DataBuffer little = BufferPool.instance.allocate(2, true);
        little.writeBoolean(0x1234, 0);
        assertArrayEquals(new byte[] {0x34, 0x12}, little.toByteArray());
        DataBuffer big = BufferPool.instance.allocate(2, false);
        big.writeBoolean(0x1234, 0);
        assertArrayEquals(new byte[] {0x12, 0x34}, big.toByteArray());
    }

    @Test
    public void aBufferGrownPastItsArrayKeepsItsBytes() {
        DataBuffer view = DataBuffer.wrapSlice(new byte[] {1, 2, 3, 4}, 2, 2);
        view.setLength(6);
        assertArrayEquals(new byte[] {3, 4, 0, 0, 0, 0}, view.toByteArray());
    }

    @Test
    public void theFileWriterAppendsEachChunk() throws Exception {
        File file = File.createTempFile("chunks", ".bin");
        file.deleteOnExit();
        FileWriter2 writer = new FileWriter2(file.getPath());
        writer.invoke(DataBuffer.wrap(new byte[] {1, 2, 3}));
        writer.invoke(DataBuffer.wrap(new byte[] {4, 5}));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFullEbmlHeaderIsWrittenAsMatroskaLaysItOut() {
        EbmlHeader header = new EbmlHeader();
        header.forceFull = true;
        header.docTypeVersion = 4;
        header.docTypeReadVersion = 2;
        byte[] expected = {
            0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, (byte) 0xA3,
            0x42, (byte) 0x86, (byte) 0x81, 0x01,
            0x42, (byte) 0xF7, (byte) 0x81, 0x01,
            0x42, (byte) 0xF2, (byte) 0x81, 0x04,
            0x42, (byte) 0xF3, (byte) 0x81, 0x08,
            0x42, (byte) 0x82, (byte) 0x88, 'm', 'a', 't', 'r', 'o', 's', 'k', 'a',
            0x42, (byte) 0x87, (byte) 0x81, 0x04,
            0x42, (byte) 0x85, (byte) 0x81, 0x02,
        };
        assertArrayEquals(expected, header.serialize());
    }

    @Test
    public void aDiscardableSimpleBlockIsWrittenAsMatroskaLaysItOut() {
        SimpleBlock block = new SimpleBlock();
        block.trackNumber = 1;
        block.timecodeOffset = 500;
        block.flags = 0x01;
        block.data = new byte[] {0x10, 0x20};
        byte[] expected = {(byte) 0xA3, (byte) 0x86, (byte) 0x81, 0x01, (byte) 0xF4, 0x01, 0x10, 0x20};
        assertArrayEquals(expected, block.serialize());
    }
}
