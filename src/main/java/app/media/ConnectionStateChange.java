/*
 * State-change event built from a ChannelStateEvent. It passes the event's id, kind and timestamp
 * to StateBase and keeps the event itself. applyState translates a ChannelState into the matching
 * ConnectionState3 on a change.
 */
package app.media;

import java.util.Objects;

public class ConnectionStateChange extends StateBase<ConnectionStateChange>
{
    public ChannelStateEvent source;

    public ConnectionStateChange(ChannelStateEvent aSource, Object aData)
    {
        // A null aSource throws NullPointerException here, before anything is stored.
        super(aSource.id, aSource.kind, aSource.timestamp);
        this.source = aSource;
        this.setData(aData);
    }

    public static void applyState(ConnectionStateChange change, ChannelStateEvent source)
    {
       // Both arguments must be non-null: change is checked here, and source is dereferenced on
       // the next line.
       Objects.requireNonNull(change);
       ChannelState state = source.state;
       // Opening maps to Connecting and Open to Connected. The other three keep their names, and a
       // state matching none of the five leaves change untouched.
       if (state == ChannelState.Opening) {
          change.setState(ConnectionState3.Connecting);
       }
       else if (state == ChannelState.Open) {
          change.setState(ConnectionState3.Connected);
       }
       else if (state == ChannelState.Closing) {
          change.setState(ConnectionState3.Closing);
       }
       else if (state == ChannelState.Closed) {
          change.setState(ConnectionState3.Closed);
       }
       else if (state == ChannelState.Failed) {
          change.setState(ConnectionState3.Failed);
       }
    }
}
