/*
 * Schedules the send queue to run again after the current backoff, replacing sendQueue.timer. A
 * failed start is logged rather than thrown.
 */
package app.media;

import fm.liveswitch.IAction0;

public class SendQueueDeferrer implements IAction0 {

    public final SendQueue sendQueue;
    public final SendQueueState sendQueueState;

    public SendQueueDeferrer(SendQueue sendQueue, SendQueueState sendQueueState)
    {
        this.sendQueue = sendQueue;
        this.sendQueueState = sendQueueState;
    }

    @Override
    public void invoke()
    {
        int backoff = this.sendQueueState.backoff;
        // The old value drives this timer and the doubled one, capped at 1000, is saved. Example:
        // 300 waits 300 and stores 600; 600 stores 1000.
        this.sendQueueState.backoff = Math.min(1000, backoff * 2);
        Timer timer = this.sendQueue.timer = new Timer((new StateCallbackAction(this.sendQueue)), null);
        try {
            timer.start(backoff);
        } catch (Exception e) {
            app.media.AppLog.logger.error("Could not start SendQueue deferrer timer.", e);
        }
    }
}
