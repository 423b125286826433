/*
 * Finishes a client registration once the session arrives. It logs how long registration took,
 * copies roles and region from the register token onto the client, and routes any notifyJoin
 * messages in the session's fm.meta extension to their channels. It then resolves the promise with
 * client.l(). A token that fails to parse is logged and does not stop the later steps.
 */
package app.media;

import fm.liveswitch.Client;
import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

import java.util.ArrayList;

public class RegisterHandler implements IAction1 {

  public final Client client;

  public final long startTime;

  public final String registerToken;

  public final Promise promise;

  public RegisterHandler(Client client, long startTime, String registerToken, Promise promise) {
    this.client = client;
    this.startTime = startTime;
    this.registerToken = registerToken;
    this.promise = promise;
  }

  @Override
  public void invoke(Object localSessionObj) {
    // A session that is not a DefaultSession throws ClassCastException here, before anything is
    // logged or the promise is resolved.
    SessionBase localSession = (DefaultSession)localSessionObj;
    // The elapsed value is divided by 10000 before it is logged as milliseconds, so a difference
    // of 25000000 prints as 2500.
    long registerTime = Clock.now() - startTime;
    Client.x.v(client.u, StringUtil2.format("Client {0} took {1}ms to register.", client.u, Long.valueOf((registerTime / 10000)).toString()));

    // Extract roles and region from register token, if it includes them.
    try
    {
      RegisterToken token = RegisterToken.parse(registerToken);
      // Null roles or region in the token leave the client's current values unchanged.
      if (token != null)
      {
        if (token.roles != null)
        {
          client.l = token.roles;
        }
        if (token.region != null)
        {
          client.i = token.region;
        }
      }
    }
    catch (Exception ex)
    {
      Client.x.s("Could not parse register token to extract roles/region.", ex);
    }

    // read the notifyJoin messages received upon registration (if any)
    if (localSession.getExtensions().getValue("fm.meta") != null) {
        ArrayList messages = StatsConverter.parseList(localSession.getExtensions().getValue("fm.meta"), new MessageParser());
        // A null list becomes a null array so the branch below can log the parse failure; an empty
        // list gives an empty array and nothing is routed.
        Message2[] notifies = messages == null ? (Message2[])null : (Message2[])(messages.toArray(new Message2[0]));
        if (notifies == null) {
            Client.x.i(client.u, "Could not parse messages in register response.");
        } else
        {
            int count = notifies.length;

            for(int index = 0; index < count; ++index) {
                Message2 notify = notifies[index];
                // getOrCreate builds the channel through ChannelFactory the first time its id
                // appears, then the message is processed on it.
                if (StringMatcher.matches(notify.name, "notifyJoin")) {
                    client.a.getOrCreate(notify.channelId, new ChannelFactory(client)).process(notify);
                } else {
                    Client.x.j(client.u, StringUtil2.concat("Unexpected message in register response: ", notify.toJson()));
                }
            }
        }
    }
    // This line is reached whether token parsing or message parsing succeeded or failed.
    promise.j(client.l());
  }
}
