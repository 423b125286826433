/*
 * Holds one media frame as a collection of formatted buffers, plus timing, sequence, stream and
 * origin metadata, with helpers for lookup, sizing, copying and timestamp rescaling. Both
 * constructors call initialize, which sets the metadata to sentinels and gets the collection from
 * the subclass's createBufferCollection. copyFrame asks the subclass's createFrame for an instance
 * of the concrete type, then fills it with cloned buffers and copied fields. resetBuffers and
 * rewindBuffers act on every buffer and return the frame so calls can be chained.
 */
package fm.liveswitch;

import app.media.AppLog;
import app.media.BufferCollectionBase;
import app.media.DataBuffer;
import app.media.DynamicObject;
import app.media.JsonUtility;
import app.media.NamedLog;
import app.media.FormattedBuffer;
import app.media.StringComparison;
import app.media.StringMatcher;
import app.media.StringUtil2;
import app.media.TimeConstants;
import app.media.pool.BufferPool;

/**
 * Represents a media frame with its buffers and essential information.
 */
public abstract class MediaFrame<TBuffer extends FormattedBuffer<TFormat, TBuffer>, TBufferCollection extends BufferCollectionBase<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>, TFrame extends MediaFrame<TBuffer, TBufferCollection, TFormat, TFrame>> extends DynamicObject
{
    static
    {
        ILog log = AppLog.logger;
        new NamedLog(MediaFrame.class.getName());
    }

    /**
     * The collection of buffers associated with the frame.
     */
    public TBufferCollection buffers;

    /**
     * copyFrame adds buffers to whatever collection this frame already has, so the returned frame
     * should start with no buffers.
     */
    public abstract TFrame createFrame();

    /**
     * Runs inside the base constructor through initialize, before subclass field initializers, so
     * it must not rely on subclass state.
     */
    public abstract TBufferCollection createBufferCollection();

    /**
     * copyFrame assigns this by reference, so a frame and its copies share one pool.
     */
    public BufferPool bufferPool;

    /**
     The descriptive label for the frame.
     */
    public String label;

    /**
     A string that is tagged on the frame by a source, for example "user" or "content".
     */
    public String tag;

    /**
     The identifier of the source where the frame originated.
     */
    public String sourceId;

    /**
     The timestamp of the frame.
     */
    public long timestamp;

    /**
     The timestamp on a per-stream basis.
     */
    public long[] timestamps;

    /**
     The sequence number of the frame.
     */
    public long sequence;

    public long renderTime;

    public long duration;

    public long sourceTime;

    public long captureTime;

    public long rotation;

    public int streamIndex;

    /**
     A value indicating whether the buffer is compressed.
     */
    public boolean compressed;

    /**
     A value indicating whether the frame is a key frame.
     */
    public boolean keyFrame;

    /**
     * Gets the first buffer from the collection of buffers associated
     with the frame.
     * If you need access to multiple buffers, use getBuffers().
     */
    public TBuffer getBuffer()
    {
        return buffers.getFirst();
    }

    /**
     MediaFrame constructor.
     <param name="buffer">A media buffer.</param>
     */
    public MediaFrame(TBuffer buffer)
    {
        initialize();
        // Only valid after initialize, because buffers stays null until that call creates the
        // collection.
        buffers.add(buffer);
    }

    /**
     Frame constructor.
     */
    public MediaFrame()
    {
        initialize();
    }

    public final void initialize()
    {
        // A value of -1 marks each of these fields as unset.
        timestamp = -1;
        sequence = -1;
        renderTime = -1;
        duration = -1;
        sourceTime = -1;
        captureTime = -1;
        rotation = -1;
        streamIndex = -1;

        buffers = createBufferCollection();
    }

    public TBuffer[] getBuffers()
    {
        return buffers.items;
    }

    public TBuffer findBufferByPacketized(boolean packetized)
    {
        TBuffer[] buffers = getBuffers();

        // Searches from last to first, so the matching buffer nearest the end wins, and the result
        // is null when nothing matches or there are no buffers. The other two lookups use the same
        // order.
        for (int i = buffers.length - 1; i >= 0; i--)
        {
            TBuffer buffer = buffers[i];
            if (StringMatcher.matches(buffer.format.getIsPacketized(), packetized))
            {
                return buffer;
            }
        }

        return null;
    }

    public TBuffer findCompatibleBuffer(TFormat description)
    {
        TBuffer[] buffers = getBuffers();

        for (int i = buffers.length - 1; i >= 0; i--)
        {
            TBuffer buffer = buffers[i];
            if (buffer.format.isCompatible(description))
            {
                return buffer;
            }
        }

        return null;
    }

    public TBuffer findBufferByName(String name)
    {
        TBuffer[] buffers = getBuffers();

        for (int i = buffers.length - 1; i >= 0; i--)
        {
            TBuffer buffer = buffers[i];
            // Names are compared ordinally and ignoring case, so "Opus" matches "opus".
            if (StringUtil2.isEqual(buffer.format.getName(), name, StringComparison.OrdinalIgnoreCase))
            {
                return buffer;
            }
        }

        return null;
    }

    /**
     Gets the size of the frame.
     */
    public int getTotalSize()
    {
        // Adds up every segment length of every buffer as an int, so a frame with no buffers gives
        // 0.
        int totalSize = 0;

        TBuffer[] buffers = getBuffers();

        for (int i = 0; i < buffers.length; i++)
        {
            TBuffer buffer = buffers[i];
            int bufferSize = 0;

            DataBuffer[] segments = buffer.segments;

            for (int j = 0; j < segments.length; j++)
            {
                DataBuffer segment = segments[j];
                bufferSize = (bufferSize + segment.length);
            }

            totalSize = (totalSize + bufferSize);
        }

        return totalSize;
    }

    public static long rescaleTimestamp(long ticksBase, long timestamp, int clockRate, long timestampBase)
    {
        // The offset from timestampBase is multiplied by ticksPerSecond before dividing by
        // clockRate, so truncation happens only once; then ticksBase is added. For example,
        // timestampBase 90000, timestamp 180000 and clockRate 90000 give ticksBase +
        // ticksPerSecond, which is one second later. A clockRate of 0 throws ArithmeticException.
        return (timestamp - timestampBase) * TimeConstants.ticksPerSecond / clockRate + ticksBase;
    }

    public static long rescaleTime(long ticksBase, long ticks, int clockRate)
    {
        // Converts in the other direction and applies no timestamp base: ticks equal to ticksBase
        // + ticksPerSecond at clockRate 48000 give 48000.
        return (ticks - ticksBase) * clockRate / TimeConstants.ticksPerSecond;
    }

    @Override
    public Object clone()
    {
        // Delegates to copyFrame, so the result holds its own cloned buffers.
        return copyFrame();
    }

    public TFrame copyFrame()
    {
        TFrame frame = createFrame();
        frame.setDynamicProperties(super.getDynamicProperties());
        for (int i = 0; i < getBuffers().length; i++)
        {
            // Each buffer is cloned instead of being shared with this frame.
            TBuffer buffer = (TBuffer)getBuffers()[i].clone();
            frame.buffers.add(buffer);
        }
        frame.timestamp = timestamp;
        frame.timestamps = JsonUtility.cloneArray(timestamps);
        frame.sequence = sequence;
        frame.renderTime = renderTime;
        frame.duration = duration;
        frame.sourceTime = sourceTime;
        frame.captureTime = captureTime;
        frame.rotation = rotation;
        frame.streamIndex = streamIndex;
        frame.keyFrame = keyFrame;
        frame.label = label;
        frame.tag = this.tag;
        frame.sourceId = sourceId;
        frame.bufferPool = bufferPool;
        frame.compressed = compressed;
        return frame;
    }

    public TFrame resetBuffers()
    {
        TBuffer[] buffers = getBuffers();

        for (int i = 0; i < buffers.length; i++) {
            TBuffer buffer = buffers[i];
            buffer.reset();
        }

        // The unchecked cast assumes TFrame is the concrete subclass itself.
        return (TFrame)this;
    }

    public TFrame rewindBuffers()
    {
        TBuffer[] buffers = getBuffers();

        for (int i = 0; i < buffers.length; i++) {
            TBuffer buffer = buffers[i];
            buffer.rewind();
        }

        return (TFrame)this;
    }

    public TBuffer getLastBuffer()
    {
        // With no buffers this throws ArrayIndexOutOfBoundsException, whereas the lookups return
        // null.
        return buffers.items[buffers.items.length - 1];
    }
}
