/*
 * Zero-argument callback that captures a client, a channel and an id. When run, it calls k() on
 * the channel and then p(id) on the client.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.Client;
import fm.liveswitch.IAction0;
import fm.liveswitch.ILog;

public class ClientCloseAction implements IAction0
{
    public final Client client;
    public final Channel channel;
    public final String id;

    /**
     * Arguments are stored as given. invoke dereferences both channel and client, so neither may
     * be null.
     */
    public ClientCloseAction(Client aRelayClient, Channel aRemote, String aTag)
    {
        this.client = aRelayClient;
        this.channel = aRemote;
        this.id = aTag;
    }

    @Override
    public void invoke()
    {
        // The channel call comes first, before the client call.
        this.channel.k();
        Client rc = this.client;
        String tag = this.id;
        ILog log = Client.x;
        rc.p(tag);
    }
}
