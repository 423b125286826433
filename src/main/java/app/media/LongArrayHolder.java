/*
 * Holds one public array of long timestamps, which starts as null.
 */
package app.media;

public class LongArrayHolder {
    public long[] timestamps;
}
