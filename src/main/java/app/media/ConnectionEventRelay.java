/*
 * Relays one remote and local connection-info pair to every IAction2 found in the given channel's
 * collection, iterating over a snapshot of it.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.ConnectionInfo;
import fm.liveswitch.IAction2;

import java.util.ArrayList;

public class ConnectionEventRelay implements IAction2 {

    public ConnectionEventRelay(Channel channel) {
        _channel = channel;
    }

    public final Channel _channel;

    @Override
    public void invoke(Object remoteConnectionInfo, Object localConnectionInfo)
    {
        ConnectionInfo remoteInfo = (ConnectionInfo)remoteConnectionInfo;
        ConnectionInfo localInfo = (ConnectionInfo)localConnectionInfo;
        // Iterating a copy means a callback that adds to or removes from the channel's collection
        // during dispatch does not disturb this loop.
        ArrayList<IAction2> jobs = new ArrayList<IAction2>(_channel.r);
        for (IAction2 job : jobs) {
            job.invoke(remoteInfo, localInfo);
        }
    }
}
