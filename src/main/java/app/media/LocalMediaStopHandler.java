/*
 * Callback run after local media stops. It logs the stop and, while holding the owner's lock, sets
 * the owner's state to Stopped and then passes the stored exception to the promise's a method.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.LocalMediaState;
import fm.liveswitch.Promise;

public class LocalMediaStopHandler implements IAction1 {
  public final Exception error;
  public final LocalMediaOwner owner;
  public final Promise promise;

  public LocalMediaStopHandler(LocalMediaOwner owner, Promise promise, Exception exc) {
    this.owner = owner;
    this.promise = promise;
    this.error = exc;
  }

  @Override
  public void invoke(Object obj) {
    LocalMediaOwner localMediaOwner = (LocalMediaOwner) obj;
    AppLog.logger.info(StringUtil2.format("Local media has successfully stopped.", new Object[0]));
    // Holding the lock means no other block synchronized on it runs between the state change and
    // the promise call.
    synchronized (LocalMediaOwner.getLock(this.owner)) {
      LocalMediaOwner.setState(this.owner, LocalMediaState.Stopped);
      this.promise.a(this.error);
    }
  }
}
