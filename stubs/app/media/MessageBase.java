package app.media;

/**
 * Base of the messages.
 */
public abstract class MessageBase extends SessionBase {
}
