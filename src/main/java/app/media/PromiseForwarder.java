/*
 * Success callback that resolves the stored promise with whatever value it receives, unchanged.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class PromiseForwarder implements IAction1 {

    public final Promise promise;

    public PromiseForwarder(Promise other, Promise promise) {
        this.promise = promise;
    }

    @Override
    public void invoke(Object obj) {
        promise.resolve(obj);
    }

}
