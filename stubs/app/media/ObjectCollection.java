/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;

/**
 * Turns a list into an array of the element type that the kind of collection holds.
 */
public abstract class ObjectCollection<T, TCollection extends ObjectCollection<T, TCollection>> {
    public abstract Object[] toArray(ArrayList collection);

    private final ArrayList<T> list = new ArrayList<>();
    public T[] items = (T[]) toArray(list);

    /** A new, empty collection of the same kind. */
    public abstract ObjectCollection createCollection();

    public void add(T item) {
        list.add(item);
        items = (T[]) toArray(list);
        addFormat(item);
    }

    /** Told of each item once it is added. */
    public void addFormat(Object item) {
    }

    public void removeFormat(Object item) {
    }

    public int size() {
        return items.length;
    }

    public T getFirst() {
        return items.length == 0 ? null : items[0];
    }
}
