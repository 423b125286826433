/*
 * Callback that runs an optional action on a value, then hands the same value on to the held
 * promise.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class ChainedPromiseAction implements IAction1 {
  public final IAction1 action;
  
  public final Promise promise;
  
  public ChainedPromiseAction(Promise sourcePromise, IAction1 action, Promise promise) {
    this.action = action;
    this.promise = promise;
  }
  
  public void invoke(Object result) {
    // A null action is skipped, but the promise is still called.
    if (this.action != null)
      this.action.invoke(result); 
    this.promise.j(result);
  }
}
