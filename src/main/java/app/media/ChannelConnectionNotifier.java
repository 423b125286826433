/*
 * Fans a connection event out: the ConnectionInfo argument goes to every listener in the channel's
 * p list.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.ConnectionInfo;
import fm.liveswitch.IAction1;

import java.util.ArrayList;

public class ChannelConnectionNotifier implements IAction1 {

    public final Channel channel;

    public ChannelConnectionNotifier(Channel channel)
    {
        this.channel = channel;
    }

    @Override
    public void invoke(Object obj) {
        ConnectionInfo connection = (ConnectionInfo) obj;
        // Iterating a copy keeps listeners that add or remove listeners during the loop from
        // disturbing it.
        ArrayList<IAction1<ConnectionInfo>> listeners = new ArrayList<>(this.channel.p);
        for (IAction1<ConnectionInfo> listener : listeners) {
            listener.invoke(connection);
        }
    }
}
