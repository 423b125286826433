/*
 * A media format collection whose arrays are typed as VideoFormat[] and whose new collections are
 * VideoFormatCollection instances.
 */
package app.media;

import fm.liveswitch.VideoFormat;

import java.util.ArrayList;

public class VideoFormatCollection extends MediaFormatCollection {
    @Override
    public Object[] toArray(ArrayList arrayList) {
        return (VideoFormat[]) arrayList.toArray(new VideoFormat[0]);
    }

    @Override
    public ObjectCollection createCollection() {
        return new VideoFormatCollection();
    }
}
