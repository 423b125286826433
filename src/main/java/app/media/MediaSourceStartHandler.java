/*
 * Handles a failed media source start. It logs the source's label and then, while holding the
 * source's lock, sets the state to Stopped and passes the exception to the promise's a method.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class MediaSourceStartHandler implements IAction1 {
  public final EventSource source;
  public final Promise promise;

  public MediaSourceStartHandler(EventSource source, Promise promise) {
    this.source = source;
    this.promise = promise;
  }

  @Override
  public void invoke(Object e) {
    Exception ex = (Exception) e;
    EventSource.log.a(StringUtil2.format("Media source ({0}) could not be started.", source.getLabel()));
    // Both the state change and the promise call happen inside one critical section on
    // source.lock.
    synchronized (source.lock) {
      this.source.setState(SourceState.Stopped);
      promise.a(ex);
    }
  }
}
