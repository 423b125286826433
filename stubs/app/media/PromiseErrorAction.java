/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class PromiseErrorAction implements IAction1<Exception> {
    private final IAction1<Exception> rejectHandler;
    private final Promise<?> nextPromise;

    public PromiseErrorAction(Promise<?> sourcePromise, IAction1<Exception> rejectHandler, Promise<?> nextPromise) {
        this.rejectHandler = rejectHandler;
        this.nextPromise = nextPromise;
    }

    @Override
    public void invoke(Exception error) {
        if (rejectHandler != null) {
            rejectHandler.invoke(error);
        }
        nextPromise.reject(error);
    }
}
