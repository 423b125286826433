package app.media;

/**
 * Base of the media streams.
 */
public abstract class StreamBase {
}
