package app.media;

import fm.liveswitch.Client;
import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;
import fm.liveswitch.Promise;

/**
 * Runs once the unregister send finishes. It logs the elapsed time and any send error, and the
 * promise call at the end runs in both cases.
 */
public class UnregisterAction implements IAction1<FailureNotice> {
  public final Client client;
  public final long startTime;
  public final Promise promise;

  public UnregisterAction(Client client, long startTime, Promise promise) {
    this.client = client;
    this.startTime = startTime;
    this.promise = promise;
  }

  @Override
  public void invoke(FailureNotice e) {
    // Get the stop time.
    long stopTime = Clock.getTimestamp();

    // Compute how long it took the client to unregister (ticks to milliseconds).
    long elapsed = stopTime - startTime;
    int mph = TimeConstants.millisPerHour;
    // Ticks run 10,000 per millisecond, so 25,000,000 ticks logs as 2500ms. Integer division drops
    // any remainder.
    String ms = Long.valueOf(elapsed / 10000).toString();
    ILog log = Client.x;
    String clientId = client.u;
    log.v(clientId, StringUtil2.format("Client {0} took {1}ms to unregister.", clientId, ms));

    // Report an exception if we could not send the unregister message.
    if (e.exception != null) {
      // A send error is only logged here and does not stop the promise call below.
      Client.x.o(client.u, "Could not send unregister message.", e.exception);
    }

    // Resolve the promise.
    promise.j(null);
  }
}
