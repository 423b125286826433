package app.media;

/**
 * An RTP header extension as the header writes it: its size in 32-bit words and its bytes.
 */
public interface HeaderExtension {
    int getWordCount();

    void writeTo(DataBuffer buffer, int offset);
}
