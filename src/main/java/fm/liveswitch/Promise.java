/*
 * Chains asynchronous results. Each of fail, then and thenChain creates a new Promise, uses
 * attachHandlers to attach a success handler and an error handler to this promise, and returns the
 * new one, so results or errors flow from this promise into the next.
 */
package fm.liveswitch;

import app.media.ChainedPromiseAction;
import app.media.ChainedPromiseErrorAction;
import app.media.ChainedPromiseResolveAction;
import app.media.ErrorPromise;
import app.media.PromiseErrorAction;
import app.media.PromiseErrorForwarder;
import app.media.PromiseForwarder;
import app.media.Transform;

public class Promise<T> extends ErrorPromise<T>
{
    @Override
    public Future<T> fail(IAction1<Exception> rejectHandler)
    {
        Promise<T> nextPromise = new Promise<T>();
        // Success passes unchanged to the next promise, while errors go to rejectHandler.
        attachHandlers(nextPromise, new PromiseForwarder(this, nextPromise), new PromiseErrorAction(this, rejectHandler, nextPromise));
        return nextPromise;
    }

    @Override
    public Future<T> then(IAction1<T> resolveHandler, IAction1<Exception> rejectHandler)
    {
        Promise<T> nextPromise = new Promise<T>();
        attachHandlers(nextPromise, new ChainedPromiseAction(this, resolveHandler, nextPromise), new ChainedPromiseErrorAction(this, rejectHandler, nextPromise));
        return nextPromise;
    }

    @Override
    public <R> Future<R> thenChain(Transform<T, Future<R>> resolveHandler, IAction1<Exception> rejectHandler)
    {
        // Checked before anything is attached, so a null resolver leaves this promise without new
        // handlers.
        if (resolveHandler == null)
        {
            throw new RuntimeException(new Exception("Resolve function may not be null."));
        }

        Promise<R> nextPromise = new Promise<R>();
        attachHandlers(nextPromise, new ChainedPromiseResolveAction(this, resolveHandler, nextPromise), new PromiseErrorForwarder(this, rejectHandler, nextPromise));
        return nextPromise;
    }
}
