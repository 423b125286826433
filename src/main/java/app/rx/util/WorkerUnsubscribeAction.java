package app.rx.util;

import rx.Scheduler;
import rx.functions.Action0;

public final class WorkerUnsubscribeAction implements Action0{
    public final Action0 action;
    public final Scheduler.Worker worker;

    public WorkerUnsubscribeAction(Action0 action, Scheduler.Worker worker) {
        this.action = action;
        this.worker = worker;
    }

    @Override
    public void call() {
        // The action runs first. If it throws, the worker is never unsubscribed.
        action.call();
        worker.unsubscribe();
    }

}
