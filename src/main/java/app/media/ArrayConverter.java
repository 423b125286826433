/*
 * Turns an ArrayList into a typed VideoFrameInfo array, and creates new instances of itself as the
 * collection.
 */
package app.media;

import java.util.ArrayList;

public class ArrayConverter extends BufferCollectionBase {
  @Override
  public Object[] toArray(ArrayList list) {
    return (VideoFrameInfo[]) list.toArray(new VideoFrameInfo[0]);
  }

  @Override
  public ObjectCollection createCollection() {
    return new ArrayConverter();
  }
}
