/*
 * A StorageKey identified by a non-null string id, compared and hashed by that id alone.
 */
package app.persistance.delegates;

import com.brivivel.android.app.persistance.StorageKey;

public final class StringStorageKey<T> extends StorageKey<T> {
  public final String id;

  public StringStorageKey(String id) {
    // Rejecting null here lets id(), equals and hashCode use the id without null checks.
    if (id == null) throw new NullPointerException("Null id");
    this.id = id;
  }

  @Override public String id() {
    return id;
  }

  @Override public String toString() {
    return "StorageKey{id=" + id + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any StorageKey with the same id, not only another StringStorageKey.
    if (o instanceof StorageKey) {
      StorageKey<?> that = (StorageKey<?>) o;
      return (this.id.equals(that.id()));
    }
    return false;
  }

  @Override public int hashCode() {
    // With h starting at 1, the result is 1000003 XOR id.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    return h;
  }

}
