package app.media;

/**
 * Base of the operations that report back through a callback.
 */
public abstract class OperationBase {
}
