/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** Runs its callback once, with its state, after the delay it is started with. */
public class Timer {
    private final fm.liveswitch.IAction1<Object> callback;
    private final Object state;

    public Timer(fm.liveswitch.IAction1<Object> callback, Object state) {
        this.callback = callback;
        this.state = state;
    }

    public void start(int delay) {
        java.util.Timer timer = new java.util.Timer(true);
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                callback.invoke(state);
            }
        }, delay);
    }
}
