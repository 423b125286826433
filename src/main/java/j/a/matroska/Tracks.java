/*
 * Serializes the track list as each TrackEntry's full serialized element, concatenated in array
 * order; a null array gives an empty body.
 */
package j.a.matroska;

import app.media.ByteBuilder;

public class Tracks extends Element {

    public TrackEntry[] entries;

    @Override
    public byte[] id() {
        return new byte[] { (byte)0x16, (byte)0x54, (byte)0xAE, (byte)0x6B };
    }

    @Override
    public byte[] body() {
        ByteBuilder data = new ByteBuilder();

        if (this.entries != null) {
            for (TrackEntry entry : this.entries) {
                data.append(entry.serialize());
            }
        }

        return data.toBytes();
    }

}
