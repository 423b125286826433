package app.media;

/**
 * Base of the option sets.
 */
public abstract class BaseOptions {
}
