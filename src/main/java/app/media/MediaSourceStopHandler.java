/*
 * Callback run when a media source fails to stop. It logs the source's label, then under the
 * source's lock sets the state back to Started and passes the exception to the promise.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class MediaSourceStopHandler implements IAction1 {
  public final Promise promise;
  public final EventSource source;

  public MediaSourceStopHandler(EventSource eventSource, Promise promise) {
    this.source = eventSource;
    this.promise = promise;
  }

  @Override
  public void invoke(Object obj) {
    Exception exc = (Exception) obj;
    EventSource.logger.info(StringUtil2.format("Media source ({0}) could not be stopped.", this.source.getLabel()));
    synchronized (this.source.lock) {
      this.source.setState(MediaState.Started);
      this.promise.a(exc);
    }
  }
}
