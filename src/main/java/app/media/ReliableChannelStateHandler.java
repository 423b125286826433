/*
 * Callback bound to a Connection that passes each ConnectionStateChange to
 * Connection.handleMediaState. getId returns a fixed identifier string.
 */
package app.media;

public class ReliableChannelStateHandler implements IdentifiedAction
{
    public final Connection connection;

    public ReliableChannelStateHandler(Connection aThis)
    {
        this.connection = aThis;
    }

    @Override
    public void invoke(Object aParameter)
    {
        // The argument must be a ConnectionStateChange, or the cast throws.
        ConnectionStateChange evt = (ConnectionStateChange)aParameter;
        Connection.handleMediaState(this.connection, evt);
    }

    public String getId()
    {
        return "fm.liveswitch.Connection.processReliableDataChannelStateChange";
    }
}
