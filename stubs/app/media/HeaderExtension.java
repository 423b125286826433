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
