package app.media;

/**
 * A boolean that a callee sets for its caller.
 */
public class Flag {
    public boolean value;
}
