/*
 * Stand-in for the LiveSwitch SDK's Matroska video recorder sink. The first commit holds that class
 * (src/main/java/j/a/matroska/MatroskaVideoSink.java), but it needs the SDK's media engine (frames,
 * buffers, the Matroska writer), which is left out of the build; this stands in for it until that
 * compiles, and goes then. No video reaches it here.
 */
package j.a.matroska;

import fm.liveswitch.VideoSink;

public class MatroskaVideoSink extends VideoSink {
    public String name;

    public MatroskaVideoSink(String name) {
        this.name = name;
    }
}
