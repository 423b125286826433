/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * An RTP header extension as the header writes it: its id bytes, its size in 32-bit words and its
 * bytes. Its kinds name the size and the write in one of two ways; each name reaches the other.
 */
public interface HeaderExtension {
    byte[] getId();

    default int getWordCount() {
        return getWordLength();
    }

    default int getWordLength() {
        return getWordCount();
    }

    default void writeTo(DataBuffer buffer, int offset) {
        write(buffer, offset);
    }

    default void write(DataBuffer buffer, int offset) {
        writeTo(buffer, offset);
    }
}
