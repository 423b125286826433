/*
 * Callback that, when invoked, wakes one thread waiting on the given monitor and ignores its
 * argument.
 */
package app.media;

import fm.liveswitch.Future;
import fm.liveswitch.IAction1;

public class MonitorNotifier implements IAction1 {

    public final Lockable monitor;

    public MonitorNotifier(Future future, Lockable monitor) {
        this.monitor = monitor;
    }

    @Override
    public void invoke(Object exception) {
        // notify must be called while holding the monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (monitor) {
            monitor.notify();
        }
    }
    
}
