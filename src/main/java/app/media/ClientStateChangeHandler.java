/*
 * Mirrors a transport state change onto the client's k, j_4 and o flags while holding client.g,
 * then passes the client to its v handler if one is set. Connecting sets only k and Connected sets
 * only j_4, then calls m.c(). Disconnecting sets o and dispatches a ClientChannelsAction with the
 * channels from l(). Disconnected clears all three flags, dispatches the same action, clears e and
 * f, calls m.a() and then calls p with the D of every channel that l() still returns.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.Client;
import fm.liveswitch.IAction1;

public class ClientStateChangeHandler implements IdentifiedAction {
  public final Client client;

  public ClientStateChangeHandler(Client client) {
    this.client = client;
  }

  @Override
  public void invoke(Object e) {
    MessageTransport transport = (MessageTransport) e;
    Client client = this.client;
    // The log message is formatted only when Client.x.m() returns true.
    if (Client.x.m()) {
      Client.x.l(StringUtil2.formatTwo("Setting client {0} state to {1}.", client.u, client.m().toString().toLowerCase()), client.d.F);
    }
    synchronized (client.g) {
      if (StringMatcher.areEqual(transport.state, TransportState.Connecting)) {
        client.k = true;
        client.j_4 = false;
        client.o = false;
      } else if (StringMatcher.areEqual(transport.state, TransportState.Connected)) {
        client.k = false;
        client.j_4 = true;
        client.o = false;
        client.m.c();
      } else if (StringMatcher.areEqual(transport.state, TransportState.Disconnecting)) {
        client.o = true;
        client.k = false;
        Channel[] channels = client.l();
        Dispatcher.dispatch(new ClientChannelsAction(client, channels));
      } else if (StringMatcher.areEqual(transport.state, TransportState.Disconnected)) {
        client.o = false;
        client.j_4 = false;
        client.k = false;
        Channel[] channels = client.l();
        Dispatcher.dispatch(new ClientChannelsAction(client, channels));
        client.e.clear();
        client.f.clear();
        client.m.a();
        // Channels are read again after the state reset.
        Channel[] remainingChannels = client.l();
        for (int i = 0; i < remainingChannels.length; i++) {
          client.p(remainingChannels[i].D);
        }
      }
      // v runs for every incoming state, even one that matches none of the four branches above,
      // and still under client.g.
      IAction1<Client> handler = client.v;
      if (handler != null) {
        handler.invoke(client);
      }
    }
  }

  @Override
  public String getId() {
    return "fm.liveswitch.Client._gatewayClient_OnStateChange";
  }
}
