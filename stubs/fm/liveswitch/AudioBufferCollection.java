/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;


import app.media.BufferCollectionBase;
import app.media.ObjectCollection;

import java.util.ArrayList;

/**
 * The buffers of an audio frame; a(buffer) is the renamed add.
 */
public class AudioBufferCollection extends BufferCollectionBase<AudioBuffer, AudioBufferCollection, AudioFormat> {
    @Override
    public Object[] toArray(ArrayList collection) {
        return (AudioBuffer[]) collection.toArray(new AudioBuffer[0]);
    }

    @Override
    public ObjectCollection createCollection() {
        return new AudioBufferCollection();
    }

    public void a(AudioBuffer buffer) {
        add(buffer);
    }
}
