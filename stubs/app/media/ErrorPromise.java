/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Future;
import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.List;

/**
 * The promise core: settles once, runs the handlers attached before and after settling.
 * j and a are the renamed resolve and reject.
 */
public abstract class ErrorPromise<T> implements Future<T> {

    private final List<IAction1<T>> resolveActions = new ArrayList<>();
    private final List<IAction1<Exception>> rejectActions = new ArrayList<>();
    private boolean resolved;
    private boolean rejected;
    private T result;
    private Exception exception;

    protected void attachHandlers(Promise<?> nextPromise, IAction1<T> resolveAction, IAction1<Exception> rejectAction) {
        T value;
        Exception error;
        synchronized (this) {
            if (!resolved && !rejected) {
                resolveActions.add(resolveAction);
                rejectActions.add(rejectAction);
                return;
            }
            value = result;
            error = exception;
        }
        if (error != null) {
            rejectAction.invoke(error);
        } else {
            resolveAction.invoke(value);
        }
    }

    public boolean resolve(T value) {
        List<IAction1<T>> actions;
        synchronized (this) {
            if (resolved || rejected) {
                return false;
            }
            resolved = true;
            result = value;
            actions = new ArrayList<>(resolveActions);
            resolveActions.clear();
            rejectActions.clear();
        }
        for (IAction1<T> action : actions) {
            action.invoke(value);
        }
        return true;
    }

    public boolean reject(Exception error) {
        List<IAction1<Exception>> actions;
        synchronized (this) {
            if (resolved || rejected) {
                return false;
            }
            rejected = true;
            exception = error;
            actions = new ArrayList<>(rejectActions);
            resolveActions.clear();
            rejectActions.clear();
        }
        for (IAction1<Exception> action : actions) {
            action.invoke(error);
        }
        return true;
    }

    public boolean j(T value) {
        return resolve(value);
    }

    public boolean a(Exception error) {
        return reject(error);
    }

    /**
     * Nothing here runs on another thread, so this never waits: it returns the result, or null
     * while the promise is pending or rejected.
     */
    @Override
    public synchronized T waitForResult(int timeout) {
        return result;
    }
}
