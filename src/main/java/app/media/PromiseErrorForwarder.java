/*
 * Callback that passes a failure on. It casts the argument to Exception, gives it to the optional
 * onError action, and then passes the same exception to the stored promise.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class PromiseErrorForwarder implements IAction1 {
	public final Promise promise;
	public final IAction1 onError;

	/**
	 * Only the third argument is kept as the target promise. The first argument is not stored.
	 */
	public PromiseErrorForwarder(Promise promise, IAction1 onError, Promise promise2) {
		this.onError = onError;
		this.promise = promise2;
	}

	public void invoke(Object obj) {
		Exception it = (Exception) obj;
		// A null onError is skipped, and the promise is still called with the exception.
		if (this.onError != null) {
			this.onError.invoke(it);
		}
		this.promise.a(it);
	}
}
