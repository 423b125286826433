/*
 * Passes one ClientInfo to each IAction1 held in the channel's n list.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.ClientInfo;
import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientInfoBroadcaster implements IAction1
{
    public final Channel channel;

    public ClientInfoBroadcaster(Channel aRemote)
    {
        this.channel = aRemote;
    }

    @Override
    public void invoke(Object aParameter)
    {
        // An argument that is not a ClientInfo fails with a ClassCastException before any listener
        // runs.
        ClientInfo clientInfo = (ClientInfo)aParameter;
        // Iterating a copy means listeners that change channel.n during dispatch do not break this
        // loop.
        List<IAction1> listeners = new ArrayList<IAction1>(this.channel.n);
        Iterator<IAction1> iterator = listeners.iterator();
        while(iterator.hasNext())
        {
            IAction1 listener = iterator.next();
            listener.invoke(clientInfo);
        }
    }
}
