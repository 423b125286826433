/*
 * ObjectCollection variant that turns an ArrayList into a MediaStream array and creates new
 * instances of its own type.
 */
package app.media;

import java.util.ArrayList;

public class ObjectArrayList
        extends ObjectCollection {
    @Override
    public Object[] toArray(ArrayList collection) {
        return (MediaStream[]) collection.toArray(new MediaStream[0]);
    }

    @Override
    public ObjectCollection createCollection() {
        return new ObjectArrayList();
    }
}
