/*
 * A window over a byte array, described by array, offset and length, with a bigEndian flag that
 * the multi-byte readers and writers pass to BitOps. Factories either wrap an existing array or
 * allocate a new one. slice, tail and clone return views over the same array, so writes through
 * one show in the others until resizeAt moves the data into a new array. Every instance accessor
 * goes through getBuffer and indexes relative to offset. Bit-level methods take a byte index plus
 * a bit index, and bit counts of 8 or more spill into later bytes.
 */
package app.media;

import app.common.util.bytes.ByteHelpers;

import java.io.UnsupportedEncodingException;

public class DataBuffer {
    static {
        // Runs once when the class is initialised, before any factory below can return an
        // instance.
        ClassRegistry.register(DataBuffer.class);
    }

    /**
     * Covers the whole array from index 0, with bigEndian false.
     */
    public static DataBuffer wrap(final byte[] array) {
        return create(array, 0, -1, false);
    }

    /**
     * n is the start and n2 the length. A negative n2 takes the rest of the array.
     */
    public static DataBuffer wrapSlice(final byte[] array, final int n, final int n2) {
        return create(array, n, n2, false);
    }

    /**
     * Returns null instead of throwing for a null array or a negative offset. A negative n means
     * the rest of the array from off: a 10-byte array with off 4 and n -1 gives length 6. Callers
     * must keep off plus n within the array, because this method does not check it.
     */
    public static DataBuffer create(final byte[] array, final int off, int n, final boolean bigEndian2) {
        if (array == null) {
            return null;
        }
        if (off < 0) {
            return null;
        }
        if (n < 0) {
            n = array.length - off;
        }
        return new DataBuffer(array, off, n, bigEndian2);
    }

    public static DataBuffer wrapWithOrder(final byte[] array, final boolean bigEndian) {
        return create(array, 0, -1, bigEndian);
    }

    /**
     * A new array starts zero-filled, and the buffer has bigEndian false.
     */
    public static DataBuffer allocate(final int n) {
        return allocateOrdered(n, false);
    }

    public static DataBuffer allocateOrdered(final int n, final boolean bigEndian) {
        return wrapWithOrder(new byte[n], bigEndian);
    }

    /**
     * The backing array has zero length, so the first growth through resizeAt allocates a new
     * array of exactly the requested size.
     */
    public static DataBuffer empty() {
        return allocateOrdered(0, false);
    }

    /**
     * The backing array may be shared with views from slice, tail or clone. offset and length mark
     * the visible bytes, and bigEndian selects the byte order for multi-byte access.
     */
    public byte[] array;
    public boolean bigEndian;
    public int length;
    public int offset;

    /**
     * array stays null here, so getBuffer throws until array is assigned.
     */
    public DataBuffer() {}

    public DataBuffer(final byte[] array, final int offset, final int length, final boolean bigEndian) {
        this.array = array;
        this.offset = offset;
        this.length = length;
        this.bigEndian = bigEndian;
    }

    public DataBuffer asView() {
        return this;
    }

    /**
     * Always false in this class, so slice builds plain DataBuffer views and resizeAt may replace
     * the array.
     */
    public boolean isPooled() {
        return false;
    }

    public DataBuffer retain() {
        return this;
    }

    /** The counterpart of retain: this class is never pooled, so there is nothing to give back. */
    public void free() {
    }

    /**
     * Resizes at the end. Growing opens n minus length bytes after the data without zero-filling
     * them, and shrinking drops bytes from the end, e.g. going from length 10 to 6 drops the last
     * 4.
     */
    public void setLength(final int n) {
        this.resizeAt(n, this.length, false);
    }

    // Changes the length to n by inserting or removing bytes at the given offset (-1 means the end).
    public void resizeAt(final int n, int length, final boolean b) {
        if (length == -1) {
            length = this.length;
        }
        // Any negative offset other than -1 is rejected.
        if (length < 0) {
            throw new RuntimeException(new Exception(StringUtil2.format("Offset '{0}' is invalid.", Integer.valueOf(length).toString())));
        }
        // n2 is the size change. A negative value removes -n2 bytes at the offset, a positive
        // value inserts n2 bytes there, and zero only reassigns length.
        final int n2 = n - this.length;
        if (n2 < 0) {
            final int n3 = -n2;
            final int n4 = length + n3;
            // With length 10, removing 3 bytes at offset 2 gives an end of 5, which is allowed;
            // removing 3 at offset 8 gives 11 and throws.
            if (n4 > this.length) {
                throw new RuntimeException(new Exception(StringUtil2.format("Truncating at offset '{0}' for length '{1}' would exceed data buffer length '{2}'.", Integer.valueOf(length).toString(), Integer.valueOf(n3).toString(), Integer.valueOf(this.length).toString())));
            }
            // Removing from the front needs no copy, because the window start just moves forward.
            if (length == 0) {
                this.offset += n3;
            } else if (n4 != this.length) {
                System.arraycopy(this.getBuffer(), this.offset + length + n3, this.getBuffer(), this.offset + length, this.length - length - n3);
            }
        } else if (n2 > 0) {
            // Inserting is allowed at the end, where the offset equals length, but not beyond it.
            if (length > this.length) {
                throw new RuntimeException(new Exception(StringUtil2.format("Offset '{0}' exceeds data buffer length '{1}'.", Integer.valueOf(length).toString(), Integer.valueOf(this.length).toString())));
            }
            // Front inserts use the slack before the window. With offset 4 and length 6, inserting
            // 3 bytes at 0 gives offset 1 and length 9 with no copy.
            if (length == 0 && n2 <= this.offset) {
                this.offset -= n2;
                if (b) {
                    ByteHelpers.fillBytes(this.getBuffer(), this.offset, n2, (byte)0);
                }
                this.length = n;
                return;
            }
            // Appending with free room after the window needs no copy. The test is strict, so an
            // exact fit falls through to the last branch, which copies zero bytes and zero-fills
            // the same way.
            if (length == this.length && this.offset + this.length + n2 < this.getBuffer().length) {
                if (b) {
                    ByteHelpers.fillBytes(this.getBuffer(), this.offset + this.length, n2, (byte)0);
                }
            }
            else if (n > this.getBuffer().length) {
                if (this.isPooled()) {
                    throw new RuntimeException(new Exception("Cannot expand the underlying byte array of a pooled data buffer."));
                }
                final byte[] array = new byte[n];
                System.arraycopy(this.getBuffer(), this.offset, array, 0, length);
                System.arraycopy(this.getBuffer(), this.offset + length, array, length + n2, this.length - length);
                this.array = array;
                this.offset = 0;
            }
            else if (this.offset + n > this.getBuffer().length) {
                final int n5 = this.getBuffer().length - n;
                System.arraycopy(this.getBuffer(), this.offset, this.getBuffer(), n5, length);
                System.arraycopy(this.getBuffer(), this.offset + length, this.getBuffer(), n5 + length + n2, this.length - length);
                this.offset = n5;
                if (b) {
                    ByteHelpers.fillBytes(this.getBuffer(), this.offset + length, n2, (byte)0);
                }
            }
            else {
                System.arraycopy(this.getBuffer(), this.offset + length, this.getBuffer(), this.offset + length + n2, this.length - length);
                if (b) {
                    ByteHelpers.fillBytes(this.getBuffer(), this.offset + length, n2, (byte)0);
                }
            }
        }
        // Shrinking and the in-place growth branches all end here. Only the front-insert branch
        // sets length itself and returns early.
        this.length = n;
    }

    public boolean contentEquals(final DataBuffer dataBuffer) {
        // Compares this.length bytes from each window. The other buffer's length is not passed, so
        // callers who need equal sizes must compare getLength themselves.
        return ByteHelpers.regionMatches(this.getBuffer(), this.offset, dataBuffer.getBuffer(), dataBuffer.offset, this.length);
    }

    public void fill(final byte b) {
        ByteHelpers.fillBytes(this.getBuffer(), this.offset + 0, this.length, b);
    }

    /**
     * n is relative to the window start and n2 is a byte count; neither is checked against length
     * here.
     */
    public void fillRange(final byte b, final int n, final int n2) {
        ByteHelpers.fillBytes(this.getBuffer(), this.offset + n, n2, b);
    }

    /**
     * Shares the backing array. When n equals length, the result is an empty view.
     */
    public DataBuffer tail(final int n) {
        return this.slice(n, this.length - n);
    }

    public DataBuffer slice(final int n, final int n2) {
        // Returns null when the range runs past the end or n2 is negative. The result shares this
        // buffer's array, so writes through either buffer are visible in both.
        if (n + n2 > this.length || n2 < 0) {
            return null;
        }
        if (this.isPooled()) {
            return new PooledDataBuffer(this, this.offset + n, n2);
        }
        return new DataBuffer(this.getBuffer(), this.offset + n, n2, this.bigEndian);
    }

    /**
     * Unlike slice and clone, this copies, so later writes to the buffer do not affect the result.
     */
    public byte[] toByteArray() {
        final byte[] destination = new byte[this.length];
        System.arraycopy(this.getBuffer(), this.offset, destination, 0, this.length);
        return destination;
    }

    /**
     * Renders the bytes as hex through ByteHelpers.bytesToHex rather than decoding characters;
     * readUtf8 and readUtf8ToEnd do the decoding.
     */
    public String asString() {
        return ByteHelpers.bytesToHex(this.getBuffer(), this.offset, this.length);
    }

    /**
     * Copies the whole source window to relative position n without growing this buffer. The
     * caller must make room first, as append does with setLength, or System.arraycopy throws when
     * the array is too short.
     */
    public void copyFrom(final DataBuffer dataBuffer, final int n) {
        System.arraycopy(dataBuffer.getBuffer(), dataBuffer.offset, this.getBuffer(), this.offset + n, dataBuffer.length);
    }

    public boolean writeBit(final boolean b, final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        // n is a byte index and n2 a bit index, and each full 8 bits of n2 moves one byte on: n 2
        // with n2 11 targets bit 3 of byte 3. The result is true when BitOps returns non-null.
        // Every bit-level reader and writer below folds its bit index the same way.
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        return BitOps.writeBitsAt(b ? 1 : 0, n2, false, buffer, n3, 1) != null;
    }

    public boolean writeBoolean(final int n, final int n2) {
        return BitOps.writeBooleanAt(n, this.bigEndian, this.getBuffer(), this.offset + n2) != null;
    }

    /**
     * Writes a 17-bit field and, unlike writeBit and writeBits2 to writeBits7, passes this
     * buffer's byte order to BitOps.
     */
    public boolean writeBitFlag(final int n, final int n2, int n3) {
        final boolean bigEndian = this.bigEndian;
        final byte[] buffer = this.getBuffer();
        int n4 = this.offset + n2;
        while (n3 >= 8) {
            n3 -= 8;
            ++n4;
        }
        return BitOps.writeBitsAt(n, n3, bigEndian, buffer, n4, 17) != null;
    }

    /**
     * Writes a 2-bit field with the byte-order argument fixed to false. writeBits4, writeBits5,
     * writeBits6 and writeBits7 follow the same pattern with their own widths.
     */
    public boolean writeBits2(final int n, final int n2, int n3) {
        final byte[] buffer = this.getBuffer();
        int n4 = this.offset + n2;
        while (n3 >= 8) {
            n3 -= 8;
            ++n4;
        }
        return BitOps.writeBitsAt(n, n3, false, buffer, n4, 2) != null;
    }

    /**
     * This method, writeInt64 and writeLong honour bigEndian and report success as a non-null
     * BitOps result.
     */
    public boolean writeInt16(final int n, final int n2) {
        return BitOps.writeShortAt(n, this.bigEndian, this.getBuffer(), this.offset + n2) != null;
    }

    public boolean writeInt64(final long n, final int n2) {
        return BitOps.writeInt64At(n, this.bigEndian, this.getBuffer(), this.offset + n2) != null;
    }

    public boolean writeBits4(final int n, final int n2, int n3) {
        final byte[] buffer = this.getBuffer();
        int n4 = this.offset + n2;
        while (n3 >= 8) {
            n3 -= 8;
            ++n4;
        }
        return BitOps.writeBitsAt(n, n3, false, buffer, n4, 4) != null;
    }

    public boolean writeBits5(final int n, final int n2, int n3) {
        final byte[] buffer = this.getBuffer();
        int n4 = this.offset + n2;
        while (n3 >= 8) {
            n3 -= 8;
            ++n4;
        }
        return BitOps.writeBitsAt(n, n3, false, buffer, n4, 5) != null;
    }

    public boolean writeBits6(final int n, final int n2, int n3) {
        final byte[] buffer = this.getBuffer();
        int n4 = this.offset + n2;
        while (n3 >= 8) {
            n3 -= 8;
            ++n4;
        }
        return BitOps.writeBitsAt(n, n3, false, buffer, n4, 6) != null;
    }

    public boolean writeLong(final long n, final int n2) {
        return BitOps.writeLongAt(n, this.bigEndian, this.getBuffer(), this.offset + n2) != null;
    }

    public boolean writeBits7(final int n, final int n2, int n3) {
        final byte[] buffer = this.getBuffer();
        int n4 = this.offset + n2;
        while (n3 >= 8) {
            n3 -= 8;
            ++n4;
        }
        return BitOps.writeBitsAt(n, n3, false, buffer, n4, 7) != null;
    }

    /**
     * Always returns true; unlike the other writers, it does not inspect the BitOps result.
     */
    public boolean writeByte(final int n, final int n2) {
        BitOps.writeByteAt(n, this.getBuffer(), this.offset + n2);
        return true;
    }

    public void writeBytes(final byte[] array, final int n) {
        this.writeBytesRange(array, 0, array.length, n);
    }

    public void writeBytesRange(final byte[] array, final int n, final int n2, final int n3) {
        // Only the upper end is checked. With length 8, writing 4 bytes at 5 reaches 9 and throws,
        // while writing them at 4 fits.
        if (n3 + n2 > this.length) {
            throw new RuntimeException(new Exception("Would write out of the allowed bounds for this data buffer."));
        }
        System.arraycopy(array, n, this.getBuffer(), this.offset + n3, n2);
    }

    public DataBuffer append(final DataBuffer dataBuffer) {
        if (dataBuffer != null && dataBuffer.length > 0) {
            final int length = this.length;
            final int n = length + dataBuffer.length;
            // dataBuffer.length is positive here, so n fails to exceed length only when the int
            // sum overflows, and then nothing is appended.
            if (n > length) {
                // Growing may reallocate the array, after which views taken earlier no longer
                // share storage with this buffer.
                this.setLength(n);
                this.copyFrom(dataBuffer, length);
            }
        }
        return this;
    }

    @Override
    public Object clone() {
        // Returns a view over the same array rather than a copy; toByteArray gives an independent
        // copy.
        return this.tail(0);
    }

    public byte[] getBuffer() {
        // A null array marks the buffer as invalid, as after the no-argument constructor before
        // array is assigned.
        if (this.array == null) {
            throw new RuntimeException(new Exception("This data buffer has been invalidated."));
        }
        return this.array;
    }

    public int getLength() {
        return this.length;
    }

    public boolean readBit(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        final int unsignedCompatibility = buffer[n3];
        // Converts the signed byte to 0..255 and shifts by 7 - n2, so bit 0 is the most
        // significant: byte 0x80 with n2 0 reads true.
        return ((unsignedCompatibility < 0 ? unsignedCompatibility + 256 : unsignedCompatibility) << 0 >>> 7 - n2 & 0x1) == 0x1;
    }

    public int readBits15(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        // A 15-bit field starting at bit 2 or later spans three bytes, so a wider read is used; at
        // bit 0 or 1 it fits in two bytes. Both guards check the whole backing array, not the
        // window.
        if (n2 >= 2) {
            if (n3 + 2 < buffer.length) {
                return BitOps.readIntAt(buffer, n3, false) >>> 9 - n2 & 0x7FFF;
            }
        }
        else if (n3 + 1 < buffer.length) {
            return BitOps.readUInt16At(buffer, n3, false) >>> 1 - n2 & 0x7FFF;
        }
        throw new RuntimeException(new Exception("Input data is not large enough to read 15 bits."));
    }

    public int readUnsignedShort(final int n) {
        return BitOps.readUInt16At(this.getBuffer(), this.offset + n, this.bigEndian);
    }

    public int readShort(final int n) {
        final int unsignedShort = this.readUnsignedShort(n);
        // Sign conversion of the unsigned 16-bit value: 65534 becomes -2, while 32767 stays as it
        // is.
        if (unsignedShort > 32767) {
            return unsignedShort - 65536;
        }
        return unsignedShort;
    }

    public int readBits17(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        // Takes the 17-bit field from a four-byte read shifted by 7 - n2, where n2 is 0 to 7 after
        // folding.
        return BitOps.readIntAt(buffer, n3, false) >>> 7 - n2 & 0x1FFFF;
    }

    public int readBits2(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        final int unsignedCompatibility = buffer[n3];
        // The field must lie within one byte, because the shift is 8 minus the width minus n2,
        // here 6 - n2. readBits3 to readBits7 repeat this with widths 3 to 7.
        return ((unsignedCompatibility < 0 ? unsignedCompatibility + 256 : unsignedCompatibility) << 0 >>> 6 - n2 & 0x3);
    }

    public int readInt(final int n) {
        return BitOps.readIntAt(this.getBuffer(), this.offset + n, this.bigEndian);
    }

    public int readBits3(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        final int unsignedCompatibility = buffer[n3];
        // For example, byte 0x38 with n2 2 shifts right by 3 and masks to 7.
        return ((unsignedCompatibility < 0 ? unsignedCompatibility + 256 : unsignedCompatibility) << 0 >>> 5 - n2 & 0x7);
    }

    public long readLong(final int n) {
        return BitOps.readLongAt(this.getBuffer(), this.offset + n, this.bigEndian);
    }

    public int readBits4(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        final int unsignedCompatibility = buffer[n3];
        return ((unsignedCompatibility < 0 ? unsignedCompatibility + 256 : unsignedCompatibility) << 0 >>> 4 - n2 & 0xF);
    }

    public int readBits5(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        final int unsignedCompatibility = buffer[n3];
        return ((unsignedCompatibility < 0 ? unsignedCompatibility + 256 : unsignedCompatibility) << 0 >>> 3 - n2 & 0x1F);
    }

    public int readBits6(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        final int unsignedCompatibility = buffer[n3];
        return ((unsignedCompatibility < 0 ? unsignedCompatibility + 256 : unsignedCompatibility) << 0 >>> 2 - n2 & 0x3F);
    }

    public long readInt64(final int n) {
        return BitOps.readInt64At(this.getBuffer(), this.offset + n, this.bigEndian);
    }

    public int readBits7(final int n, int n2) {
        final byte[] buffer = this.getBuffer();
        int n3 = this.offset + n;
        while (n2 >= 8) {
            n2 -= 8;
            ++n3;
        }
        final int unsignedCompatibility = buffer[n3];
        return ((unsignedCompatibility < 0 ? unsignedCompatibility + 256 : unsignedCompatibility) << 0 >>> 1 - n2 & 0x7F);
    }

    public int readUInt24(final int n) {
        // Reads 3 bytes without passing a byte order, unlike readInt, readLong and readInt64.
        return BitOps.readUInt24At(this.getBuffer(), this.offset + n);
    }

    public String readUtf8ToEnd(final int n) {
        final byte[] buffer = this.getBuffer();
        final int start = this.offset + n;
        // Decodes from relative position n to the end of the window. When n equals length, count
        // is 0 and the result is an empty string.
        final int count = this.length - n;
        String s;
        if (buffer == null) {
            s = null;
        } else {
            try {
                s = new String(buffer, start, count, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                s = new String(buffer, start, count);
            }
        }
        return s;
    }

    public String readUtf8(final int n, final int n2) {
        final byte[] buffer = this.getBuffer();
        final int start = this.offset + n;
        String s;
        if (buffer == null) {
            s = null;
        } else {
            try {
                // n2 is a byte count that is not checked against the window; only the array bounds
                // limit it.
                s = new String(buffer, start, n2, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                s = new String(buffer, start, n2);
            }
        }
        return s;
    }

}
