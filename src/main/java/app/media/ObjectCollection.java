package app.media;

import java.util.ArrayList;

/**
 * Turns a list into an array of the element type that the kind of collection holds.
 */
public abstract class ObjectCollection {
    public abstract Object[] toArray(ArrayList collection);
}
