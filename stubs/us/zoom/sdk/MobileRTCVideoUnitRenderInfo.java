/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

/** Where a video unit renders, in percent of its view. */
public class MobileRTCVideoUnitRenderInfo {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    /** The unit's aspect mode. */
    public int e;

    public MobileRTCVideoUnitRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        this.a = xPercent;
        this.b = yPercent;
        this.c = widthPercent;
        this.d = heightPercent;
    }
}
