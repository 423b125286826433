/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

public class Size {
    public final int width;
    public final int height;

    /** An empty one, for the SDK's deserializer to fill. */
    public Size() {
        this(0, 0);
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
        this.b = width;
        this.a = height;
    }
    /** The width and height under the names the SDK's helpers read. */
    public final int b;
    public final int a;
}
