package app.media;

/**
 * An object to lock, wait and notify on.
 */
public class Lockable {
}
