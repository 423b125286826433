/*
 * Relays a two-argument event to every IAction2 in the channel's o list, passing both arguments on
 * as ClientInfo.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.ClientInfo;
import fm.liveswitch.IAction2;

import java.util.ArrayList;

public class ChannelClientsNotifier implements IAction2 {
    public final Channel channel;

    public ChannelClientsNotifier(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void invoke(Object info, Object otherInfo) {
        ClientInfo clientInfo = (ClientInfo) info;
        ClientInfo otherClientInfo = (ClientInfo) otherInfo;
        // Iterating over a copy lets handlers change the list while this loop is running.
        for (Object action : new ArrayList(this.channel.o)) {
            ((IAction2) action).invoke(clientInfo, otherClientInfo);
        }
    }
}
