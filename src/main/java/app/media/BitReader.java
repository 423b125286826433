/*
 * Tracks a read/write cursor of a byte position plus a bit offset into a DataBuffer. Reads pass
 * the current cursor to the buffer and then advance it, carrying bit overflow into bytePos so
 * bitOffset stays within 0..7. Writes use only bytePos and advance it by a fixed amount per call.
 */
package app.media;

public class BitReader
{
    public DataBuffer buffer;
    public int bytePos;
    public byte bitOffset;

    public boolean readBit(){
        boolean result = buffer.readBit(bytePos,bitOffset);
        bitOffset++;
        if (bitOffset == 8)
        {
            bytePos++;
            bitOffset = 0;
        }
        return result;
    }


    public int readBits3()
    {
        int result = buffer.readBits3(bytePos,bitOffset);

        bitOffset +=3;
        // Starting at offset 6, adding 3 gives 9, so the cursor moves to the next byte at bit 1; a
        // single carry is enough because the offset starts below 8.
        if(bitOffset >=8)
        {
            bytePos++;
            bitOffset -=8;
        }
        return result;

    }

    public int readBits7()
    {
        int result = buffer.readBits7(bytePos, bitOffset);

        bitOffset += 7;
        // An offset of 0..7 plus 7 stays below 16, so one subtraction restores the range; from
        // offset 3 this gives the next byte at bit 2.
        if (bitOffset >= 8)
        {
            bytePos++;
            bitOffset -= 8;
        }
        return result;
    }

    public int readByte()
    {
        int result = buffer.readUInt24(bytePos);
        bytePos++;
        return result;
    }

    public BitReader(DataBuffer buffer) {
        this.buffer = buffer;
    }

    public BitReader(int length, boolean byteOrdering) {
        this.buffer = DataBuffer.allocateOrdered(length,byteOrdering);
    }

    public BitReader writeShort(int data)
    {
        buffer.writeInt16(data,bytePos);
        bytePos += 2;
        return this;
    }

    public BitReader writeByte(int data)
    {
        // This write goes straight into the backing array, so the buffer's own offset must be
        // added to the cursor.
        BitOps.writeByteAt(data, buffer.getBuffer(), buffer.offset + bytePos);
        bytePos += 1;
        return this;
    }

    public BitReader writeLong(long data)
    {
        buffer.writeLong(data,bytePos);
        bytePos += 4;
        return this;
    }

    public BitReader writeBytes(byte[] data, int offset, int length) {
        int emptySpace = buffer.length - bytePos;
        // When space is short, the length is set to end exactly at bytePos + length; for example,
        // with length 10 and bytePos 8, writing 5 bytes gives emptySpace 2 and a new length of 13.
        if (emptySpace < length)
        {
                buffer.setLength(buffer.length - emptySpace + length);
        }
        buffer.writeBytesRange(data,offset,length,bytePos);
        bytePos += length;
        return this;
    }


}
