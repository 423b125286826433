/*
 * Builds a type-4 packet made of a 12-byte header followed by one 8-byte slot per segment, or
 * wraps an existing buffer laid out the same way. Each Segment views its own slot of the packet
 * buffer, so writing through a segment changes the packet.
 */
package app.media;

public class SegmentedBuffer extends TypedPacket {
  public Segment[] segments;

  public Segment[] getSegments() {
    return segments != null ? segments : new Segment[0];
  }

  public SegmentedBuffer(Segment[] segments) {
    // segments must not be null, because its length sizes the allocation before anything else
    // runs.
    super(4, DataBuffer.allocate(12 + 8 * segments.length));
    this.segments = new Segment[segments.length];
    // Slices are laid out back to back as 8-byte entries after the 12-byte header.
    int runningLength = 12;
    for (int i = 0; i < segments.length; i++) {
      int offset = runningLength;
      // Input longer than 8 bytes is cut to 8. Shorter input fills only the front of its slot, so
      // 5 bytes leave the last 3 as allocated.
      int length = Math.min(segments[i].buffer.length, 8);
      runningLength += 8;
      this.getSegments()[i] = new Segment(getBuffer().slice(offset, 8));
      this.getSegments()[i].buffer.copyFrom(segments[i].buffer.slice(0, length), 0);
    }
  }

  public SegmentedBuffer(DataBuffer buffer) {
    super(4, buffer);
    // Bytes after the last whole 8-byte slot are ignored, so a 31-byte buffer gives (31 - 12) / 8
    // = 2 segments.
    int numSegments = (getBuffer().length - 12) / 8;
    this.segments = new Segment[numSegments];
    for (int i = 0, offset = 12; i < numSegments; i++, offset = offset + 8) {
      this.getSegments()[i] = new Segment(buffer.slice(offset, 8));
    }
  }

  public SegmentedBuffer(Segment segment) {
    this(new Segment[] { segment });
  }
}
