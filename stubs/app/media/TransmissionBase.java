package app.media;

/**
 * Base of the transmissions that a sender retries.
 */
public abstract class TransmissionBase {
}
