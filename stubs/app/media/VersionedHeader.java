package app.media;

/**
 * A header that carries its protocol version.
 */
public class VersionedHeader {
    public int version;
}
