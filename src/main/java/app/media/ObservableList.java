/*
 * Thin wrapper around a public ArrayList. isEmpty reports whether it has no items.
 */
package app.media;

import java.util.ArrayList;

public class ObservableList<T> {
    public ArrayList<T> items = new ArrayList<>();

    public boolean isEmpty() {
        return items.size() == 0;
    }
}
