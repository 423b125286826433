/*
 * Failure callback for stopping local media: it logs, marks the owner's media Stopped and rejects
 * the promise with the exception captured at construction.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.LocalMediaState;
import fm.liveswitch.Promise;

public class MediaStopHandler implements IAction1 {

    public final LocalMediaOwner owner;
    public final Promise promise;
    public final Exception t;

    public MediaStopHandler(LocalMediaOwner owner, Promise promise, Exception t) {
        this.owner = owner;
        this.promise = promise;
        this.t = t;
    }

    @Override
    public void invoke(Object o) {
        AppLog.logger.log(StringUtil2.format("Local media did not stop successfully.", new Object[0]));
        // Both updates happen under the owner's state lock; the callback argument o is ignored in
        // favour of t.
        synchronized (LocalMediaOwner.getStateLock(owner)) {
            LocalMediaOwner.setState(owner, LocalMediaState.Stopped);
            promise.reject(this.t);
        }
    }

}
