package app.media;

/**
 * Options holder that adds an enabled flag, a PacketBuffer mode and a timeout to BaseOptions.
 */
public class SessionOptions extends BaseOptions
{
    public boolean enabled;

    public PacketBuffer mode;

    public long timeout;
}
