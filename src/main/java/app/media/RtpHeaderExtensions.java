/*
 * Holds a set of RTP header extension elements keyed by the string form of their type, and acts as
 * the extension that RtpHeader writes. parse walks the raw data of one RtpHeaderExtension element
 * by element, in one-byte or two-byte form. It skips zero bytes as padding, looks each id up in a
 * registry under that registry's lock, and builds a typed element for the four handled types or an
 * UnknownHeaderExtension for ids that are not registered. getWordLength and write both go through
 * getExtensions, summing element lengths and padding to four bytes, and getId supplies the two id
 * bytes that RtpHeader writes before the word count. Reads of the map after construction take
 * lock.
 */
package app.media;

import app.common.helper.CollectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

public class RtpHeaderExtensions implements HeaderExtension
{
    static {
        // Registration runs once, when the class is first loaded.
        ClassRegistry.register(RtpHeaderExtensions.class);
    }
    /**
     * Elements with the same type share a key, so a later one replaces an earlier one and only one
     * of each type is kept.
     */
    public HashMap<String, RtpHeaderExtension> extensionsByUri;
    /**
     * Guards extensionsByUri in getExtension and getExtensions; the constructor fills the map
     * before the object is shared and does not take it.
     */
    public Object lock;

    public RtpHeaderExtensions(final HeaderExtensionType form, final RtpHeaderExtension[] extensions, final int appId) {
        this.extensionsByUri = new HashMap<String, RtpHeaderExtension>();
        this.lock = new Object();
        this.form = form;
        final RtpHeaderExtension[] array = extensions;
        for (int length = array.length, i = 0; i < length; ++i) {
            final RtpHeaderExtension extension = array[i];
            this.extensionsByUri.put(extension.type.toString(), extension);
        }
        this.appId = appId;
    }

    /**
     * Selects the layout used for the fixed id bytes in getId.
     */
    public HeaderExtensionType form;

    /**
     * In two-byte form its low byte becomes the second id byte.
     */
    public int appId;

    /**
     * The result's form is the element's format, and its appId is taken from the element's length
     * field. Each loop pass reads one element starting at i and advances i by the bytes it used.
     */
    public static RtpHeaderExtensions parse(final RtpHeaderExtension extension, final HeaderExtensionRegistry registry) {
        final DataBuffer dataBuffer = DataBuffer.wrap(extension.data);
        HeaderExtensionType form = extension.format;
        final int appId = extension.length;
        final ArrayList<RtpHeaderExtension> list = new ArrayList<RtpHeaderExtension>();


        for (int i = 0; i < dataBuffer.length; ) {
            // Bit 0 is the top of the byte, so in one-byte form the id is the high four bits; in
            // any other form it is the whole byte.
            final int extensionId = EnumUtil.areEqual(form, HeaderExtensionType.OneByte) ? dataBuffer.readBits4(i, 0) : ByteUtils.readByte(dataBuffer.getBuffer(), dataBuffer.offset + i);
            RtpHeaderExtension rtpHeaderExtension = null;
            // a zero id is padding and takes a single byte
            int consumed = 1;
            if (extensionId != 0) {
                RegisteredExtension headerExtension;
                // The registry map is read under the registry's own lock, so the lookup cannot
                // race with changes made through that lock.
                synchronized (registry.lock) {
                    headerExtension = (registry.byId.containsKey(extensionId) ? registry.byId.get(extensionId) : null);
                }
                final RegisteredExtension registeredHeaderExtension = headerExtension;
                Enum<?> resolvedType;
                // An id with no registration falls through to the Unknown branch, which logs it
                // rather than failing.
                if (registeredHeaderExtension != null) {
                    resolvedType = registeredHeaderExtension.type;
                } else {
                    resolvedType = RtpHeaderExtensionType.Unknown;
                }
                final Enum<?> rtpHeaderExtensionType = resolvedType;
                if (rtpHeaderExtensionType == RtpHeaderExtensionType.AbsSendTime) {
                    int length;
                    int id;
                    byte[] bytes;
                    // In one-byte form the low four bits hold the data length minus one: byte 0x32
                    // gives id 3 and 3 data bytes, so 4 bytes are consumed.
                    if (EnumUtil.areEqual(form, HeaderExtensionType.OneByte)) {
                        id = dataBuffer.readBits4(i, 0);
                        length = dataBuffer.readBits4(i, 4) + 1;
                        checkElementBounds(dataBuffer, i + 1, length);
                        bytes = dataBuffer.slice(i + 1, length).toByteArray();
                        consumed = length + 1;
                    }
                    else {
                        // Any form other than one-byte or two-byte is rejected, so unknown layouts
                        // never advance the loop.
                        if (!EnumUtil.areEqual(form, HeaderExtensionType.TwoByte)) {
                            throw new RuntimeException(new Exception("Unrecognized header extension form."));
                        }
                        id = ByteUtils.readByte(dataBuffer.getBuffer(), dataBuffer.offset + i);
                        // This check makes sure the length byte exists before it is read; the next
                        // check makes sure the data fits.
                        checkElementBounds(dataBuffer, i + 1, 1);
                        length = dataBuffer.readUInt24(i + 1);
                        checkElementBounds(dataBuffer, i + 1 + 1, length);
                        bytes = dataBuffer.slice(i + 1 + 1, length).toByteArray();
                        // In two-byte form the data starts after the id byte and the length byte,
                        // so the element takes the length plus 2 bytes.
                        consumed = length + 2;
                    }
                    rtpHeaderExtension = new AbsSendTimeExtension(form, id, bytes);
                }
                else if (rtpHeaderExtensionType == RtpHeaderExtensionType.SdesRtpStreamId) {
                    int length;
                    int id;
                    byte[] bytes;
                    if (EnumUtil.areEqual(form, HeaderExtensionType.OneByte)) {
                        id = dataBuffer.readBits4(i, 0);
                        length = dataBuffer.readBits4(i, 4) + 1;
                        checkElementBounds(dataBuffer, i + 1, length);
                        bytes = dataBuffer.slice(i + 1, length).toByteArray();
                        consumed = length + 1;
                    }
                    else {
                        if (!EnumUtil.areEqual(form, HeaderExtensionType.TwoByte)) {
                            throw new RuntimeException(new Exception("Unrecognized header extension form."));
                        }
                        id = ByteUtils.readByte(dataBuffer.getBuffer(), dataBuffer.offset + i);
                        checkElementBounds(dataBuffer, i + 1, 1);
                        length = dataBuffer.readUInt24(i + 1);
                        checkElementBounds(dataBuffer, i + 1 + 1, length);
                        bytes = dataBuffer.slice(i + 1 + 1, length).toByteArray();
                        consumed = length + 2;
                    }
                    rtpHeaderExtension = new SdesRtpStreamIdAttribute(form, id, bytes);
                }
                else if (rtpHeaderExtensionType == RtpHeaderExtensionType.SdesRepairedRtpStreamId) {
                    int length;
                    int id;
                    byte[] bytes;
                    if (EnumUtil.areEqual(form, HeaderExtensionType.OneByte)) {
                        id = dataBuffer.readBits4(i, 0);
                        length = dataBuffer.readBits4(i, 4) + 1;
                        checkElementBounds(dataBuffer, i + 1, length);
                        bytes = dataBuffer.slice(i + 1, length).toByteArray();
                        consumed = length + 1;
                    }
                    else {
                        if (!EnumUtil.areEqual(form, HeaderExtensionType.TwoByte)) {
                            throw new RuntimeException(new Exception("Unrecognized header extension form."));
                        }
                        id = ByteUtils.readByte(dataBuffer.getBuffer(), dataBuffer.offset + i);
                        checkElementBounds(dataBuffer, i + 1, 1);
                        length = dataBuffer.readUInt24(i + 1);
                        checkElementBounds(dataBuffer, i + 1 + 1, length);
                        bytes = dataBuffer.slice(i + 1 + 1, length).toByteArray();
                        consumed = length + 2;
                    }
                    rtpHeaderExtension = new SdesRepairedRtpStreamIdExtension(form, id, bytes);
                }
                else if (rtpHeaderExtensionType == RtpHeaderExtensionType.SdesMid) {
                    int length;
                    int id;
                    byte[] bytes;
                    if (EnumUtil.areEqual(form, HeaderExtensionType.OneByte)) {
                        id = dataBuffer.readBits4(i, 0);
                        length = dataBuffer.readBits4(i, 4) + 1;
                        checkElementBounds(dataBuffer, i + 1, length);
                        bytes = dataBuffer.slice(i + 1, length).toByteArray();
                        consumed = length + 1;
                    }
                    else {
                        if (!EnumUtil.areEqual(form, HeaderExtensionType.TwoByte)) {
                            throw new RuntimeException(new Exception("Unrecognized header extension form."));
                        }
                        id = ByteUtils.readByte(dataBuffer.getBuffer(), dataBuffer.offset + i);
                        checkElementBounds(dataBuffer, i + 1, 1);
                        length = dataBuffer.readUInt24(i + 1);
                        checkElementBounds(dataBuffer, i + 1 + 1, length);
                        bytes = dataBuffer.slice(i + 1 + 1, length).toByteArray();
                        consumed = length + 2;
                    }
                    rtpHeaderExtension = new SdesMidExtension(form, id, bytes);
                }
                else {
                    // A type that is registered but has no branch here stops the parse, rather
                    // than being treated as unknown.
                    if (rtpHeaderExtensionType != RtpHeaderExtensionType.Unknown) {
                        throw new RuntimeException(new Exception(StringUtil2.format("Error parsing an RTP Header Extension element of type {0}.", rtpHeaderExtensionType.toString())));
                    }
                    // The element header is 1 byte in one-byte form and 2 bytes otherwise, and
                    // data starts right after it.
                    final int headerSize = EnumUtil.areEqual(form, HeaderExtensionType.OneByte) ? 1 : 2;
                    final int id = EnumUtil.areEqual(form, HeaderExtensionType.OneByte) ? dataBuffer.readBits4(i, 0) : ByteUtils.readByte(dataBuffer.getBuffer(), dataBuffer.offset + i);
                    // In one-byte form this checks a zero-length range, so it only confirms the
                    // start is in bounds; in two-byte form it confirms the length byte exists.
                    checkElementBounds(dataBuffer, i + 1, headerSize - 1);
                    final int length = EnumUtil.areEqual(form, HeaderExtensionType.OneByte) ? (dataBuffer.readBits4(i, 4) + 1) : dataBuffer.readUInt24(i + 1);
                    checkElementBounds(dataBuffer, i + headerSize, length);
                    dataBuffer.slice(i + headerSize, length);
                    // The unknown element keeps only its id and length; its data bytes are
                    // skipped.
                    rtpHeaderExtension = new UnknownHeaderExtension(form, id, length);
                    AppLog.logger.log(StringUtil2.format("RTP Header Extension processing: encountered not registered RTP extension header type {0}.", Integer.valueOf(id).toString()));
                    // The bytes consumed equal the header size plus the data length, the same as
                    // in the typed branches.
                    consumed = ((headerSize == 1) ? (length + 1) : (length + 2));
                }
            }
            if (rtpHeaderExtension != null) {
                list.add(rtpHeaderExtension);
            }
            // Padding moves i on by one, and an element that ran past the end has already thrown,
            // so the loop ends when i reaches or passes the data length.
            i += consumed;
        }
        return new RtpHeaderExtensions(form, list.toArray(new RtpHeaderExtension[0]), appId);
    }

    /**
     * Comparing length against dataBuffer.length - start, rather than adding start + length, keeps
     * a very large length from overflowing int. With 8 bytes, start 3 and length 6, the call fails
     * because 6 > 5.
     */
    private static void checkElementBounds(final DataBuffer dataBuffer, final int start, final int length) {
        if (start < 0 || length < 0 || start > dataBuffer.length || length > dataBuffer.length - start) {
            throw new RuntimeException(new Exception("RTP header extension element exceeds the extension data."));
        }
    }

    @Override
    public int getWordLength() {
        final RtpHeaderExtension[] extensions = this.getExtensions();
        int total = 0;
        if (extensions == null) {
            return 0;
        }
        final RtpHeaderExtension[] array = extensions;
        for (int length = array.length, i = 0; i < length; ++i) {
            total += array[i].getLength();
        }
        return (int)Math.ceil(total / 4.0f);
    }

    @Override
    public void write(final DataBuffer dataBuffer, final int offset) {
        final RtpHeaderExtension[] extensions = this.getExtensions();
        int written = 0;
        final RtpHeaderExtension[] array = extensions;
        for (int length = array.length, i = 0; i < length; ++i) {
            final RtpHeaderExtension extension = array[i];
            final ConfigBlock configBlock = new ConfigBlock(0);
            extension.write(dataBuffer, offset + written, configBlock);
            written += configBlock.written;
        }
        // pad the extension data to a multiple of four bytes
        int j = 4 - written % 4;
        // When written is already a multiple of four, 4 - 0 gives 4, which is reset here so no
        // padding is added. A total of 7 instead gets 1 zero byte, making 8.
        if (j == 4) {
            j = 0;
        }
        for (int p = 0; p < j; ++p) {
            dataBuffer.writeByte(0, offset + written);
            ++written;
        }
    }

    /**
     * Returns null when no element of that type is held; lookup uses the same toString key the
     * constructor stored.
     */
    public final RtpHeaderExtension getExtension(final RtpHeaderExtensionType rtpHeaderExtensionType) {
        synchronized (this.lock) {
            return this.extensionsByUri.containsKey(rtpHeaderExtensionType.toString()) ? this.extensionsByUri.get(rtpHeaderExtensionType.toString()) : null;
        }
    }

    /**
     * Returns a fresh array copied under the lock, so callers can iterate it without holding the
     * lock. Its order, and therefore the order write uses, follows HashMap iteration, not the
     * input order.
     */
    public RtpHeaderExtension[] getExtensions() {
        final ArrayList<RtpHeaderExtension> list = new ArrayList<RtpHeaderExtension>();
        synchronized (this.lock) {
            CollectionHelpers.addAll(list, this.extensionsByUri.values());
        }
        return list.toArray(new RtpHeaderExtension[0]);
    }

    @Override
    public byte[] getId() {
        if (this.cachedId == null) {
            if (EnumUtil.areEqual(this.form, HeaderExtensionType.OneByte)) {
                // One-byte form uses fixed id bytes, whatever the appId.
                this.cachedId = ByteUtils.intToBytes(48862, false);
            }
            else {
                // Two-byte form uses 16 as the first byte and the low byte of appId as the second.
                this.cachedId = new byte[] { 16, (byte)this.appId };
            }
        }
        return this.cachedId;
    }

    /**
     * Null until the first getId call fills it.
     */
    public byte[] cachedId;
}
