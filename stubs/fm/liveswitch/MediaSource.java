/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import app.media.SourceState;

/**
 * A capture device. Starting and stopping only move its state; no media is captured.
 */
public abstract class MediaSource extends MediaElement {
    private SourceState state = SourceState.New;

    public SourceState getState() { return state; }

    public Future<Object> start() {
        Promise<Object> promise = new Promise<>();
        if (q()) {
            promise.reject(new Exception("Source is destroyed."));
        } else {
            state = SourceState.Started;
            promise.resolve(null);
        }
        return promise;
    }

    public Future<Object> stop() {
        Promise<Object> promise = new Promise<>();
        state = SourceState.Stopped;
        promise.resolve(null);
        return promise;
    }
}
