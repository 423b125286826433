/*
 * Plain record of one media packet: kind, size, timestamp and duration.
 */
package app.media;

public class MediaPacketInfo
{
    public int kind;
    public long duration;

    public int size;
    public long timestamp;

    /**
     * Shorter form for packets without a known duration, which is set to 0.
     */
    public MediaPacketInfo(int aKind, int aSize, long aTimestamp)
    {
        this.kind = aKind;
        this.size = aSize;
        this.timestamp = aTimestamp;
        this.duration = 0;
    }

    /**
     * Full form, taking an explicit duration.
     */
    public MediaPacketInfo(int aKind, int aSize, long aTimestamp, long aDuration)
    {
        this.kind = aKind;
        this.size = aSize;
        this.timestamp = aTimestamp;
        this.duration = aDuration;
    }
}
