/*
 * Mutable frame record that holds either a header, body, status and length, or an id array,
 * depending on the constructor. Every constructor creates its own CounterValue, so counters is set
 * once construction finishes.
 */
package app.media;

public class Frame
{
    public LongArrayHolder header;
    public FrameBody body;
    public FrameStatus status;
    public long length;
    public long[] ids;
    public CounterValue counters;

    public Frame()
    {

        counters = new CounterValue();
    }

    public Frame(LongArrayHolder header,FrameBody body ,FrameStatus status, long length)
    {
        this.header = header;
        this.body = body;
        this.status = status;
        this.length = length;
        counters = new CounterValue();

    }

    public Frame(long[] ids)
    {
        this.ids = ids;
        counters = new CounterValue();
    }
}
