package app.media;

/**
 * Base of the responses handed to request callbacks.
 */
public abstract class HandlerBase {
}
