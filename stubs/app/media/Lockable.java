package app.media;

/**
 * An object to lock, wait and notify on.
 */
public class Lockable {
    /** Waits up to timeout milliseconds for a notify; the caller holds this object's monitor. */
    public void await(int timeout) {
        try {
            wait(timeout);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
