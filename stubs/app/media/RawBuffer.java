package app.media;

/**
 * A frame's raw bytes as a pipeline queues them.
 */
public class RawBuffer extends DataBuffer {
}
