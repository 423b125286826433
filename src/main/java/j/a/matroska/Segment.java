/*
 * Serializes a segment body as the SegmentInfo element, if any, followed by each Tracks element in
 * array order, skipping null fields. Clusters are not part of this body; the recorder appends them
 * to the stream afterwards.
 */
package j.a.matroska;

import app.media.ByteBuilder;

public class Segment extends Element {

    public SegmentInfo info;
    public Tracks[] tracks;

    @Override
    public byte[] id() {
        return new byte[] { (byte)0x18, (byte)0x53, (byte)0x80, (byte)0x67 };
    }

    @Override
    public byte[] body() {
        ByteBuilder data = new ByteBuilder();

        if (this.info != null) {
            data.append(this.info.serialize());
        }

        if (this.tracks != null) {
            for (Tracks t : this.tracks) {
                data.append(t.serialize());
            }
        }

        return data.toBytes();
    }

}
