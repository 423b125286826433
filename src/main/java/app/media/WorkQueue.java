package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.IDispatchQueue;
import fm.liveswitch.ILog;

import java.util.ArrayList;

public class WorkQueue<T> implements IDispatchQueue<T> {
  public static ILog log;

  static {
    ILog root = AppLog.logger;
    log = new NamedLog(WorkQueue.class.getName());
  }

  public ArrayList<T> items = new ArrayList<T>();
  public Lockable lock = new Lockable();
  public boolean running = false;
  public AtomicCounter counter = new AtomicCounter();
  public IAction1<T> handler;

  public Signal waiter = new Signal();
  public QueueBuffer pendingItems = new QueueBuffer();
  public QueueBuffer spareItems = new QueueBuffer();

  public WorkQueue() {
  }

  public WorkQueue(IAction1<T> handler) {
    this.handler = handler;
  }

  /**
   * The counter goes up before the item is queued, so waitForDrain never sees zero while this item
   * is pending.
   */
  @Override
  public void a(T item) {
    // increment the counter
    counter.increment();

    // add the item to the queue and, if we're not processing, signal it's time
    boolean process = false;
    synchronized (lock) {
      this.items.add(item);
      // Only the caller that finds running false sets it and schedules a processor. Other callers
      // only append, so two callers never both schedule one while running stays true.
      process = !this.running;
      if (process) {
        this.running = true;
      }
    }

    // if we should process events, hand the processing to the thread pool
    if (process) {
      ThreadPool.queue(new WorkQueueProcessor(this));
    }
  }

  /**
   * Returns at once when nothing is pending. The loop rechecks the counter after each wake,
   * because wait can return early and interrupts are swallowed. The counter is checked under the
   * waiter's lock, so a drain signalled between the check and the wait is not lost.
   */
  public void waitForDrain() {
    // wait for the queue to drain
    synchronized (this.waiter.lock) {
      while (this.counter.get() != 0) {
        // wait for the counter to reach 0
        try {
          this.waiter.lock.wait();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  @Override
  public void destroy() {
    // intentionally blank
  }
}
