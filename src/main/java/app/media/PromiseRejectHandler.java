/*
 * Callback that casts its argument to an Exception and hands it to the held promise.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ManagedConnection;
import fm.liveswitch.Promise;

public class PromiseRejectHandler implements IAction1 {
  public final Promise promise;
  
  public PromiseRejectHandler(ManagedConnection connection, Promise promise) {
    this.promise = promise;
  }
  
  public void invoke(Object error) {
    // An argument that is not an Exception throws ClassCastException here.
    Exception exception = (Exception)error;
    this.promise.a(exception);
  }
}
