/*
 * Carries a required InteractiveMap, an optional fixedBothId string and an optional Parcelable
 * item of type T as an immutable value. Only the map is null-checked; equals and hashCode guard
 * the other two and accept instances with any type argument.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.InteractiveMap;

public abstract class $AutoValue_InteractiveMapParams<T extends Parcelable> extends InteractiveMapParams<T> {
  public final InteractiveMap map;
  public final String fixedBothId;
  public final T fixedItem;

  public $AutoValue_InteractiveMapParams(
      InteractiveMap map,
      String fixedBothId,
      T fixedItem) {
    // The map is mandatory, while fixedBothId and fixedItem may each be null independently of each
    // other.
    if (map == null) {
      throw new NullPointerException("Null map");
    }
    this.map = map;
    this.fixedBothId = fixedBothId;
    this.fixedItem = fixedItem;
  }

  @Override
  public InteractiveMap map() {
    return map;
  }

  @Override
  public String fixedBothId() {
    return fixedBothId;
  }

  @Override
  public T fixedItem() {
    return fixedItem;
  }

  @Override
  public String toString() {
    return "InteractiveMapParams{"
        + "map=" + map + ", "
        + "fixedBothId=" + fixedBothId + ", "
        + "fixedItem=" + fixedItem
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InteractiveMapParams) {
      // The cast uses a wildcard because the type argument is erased at run time, so params with
      // different T can still be compared, and the items decide through their own equals.
      InteractiveMapParams<?> that = (InteractiveMapParams<?>) o;
      return (this.map.equals(that.map()))
           && (this.fixedBothId == null ? that.fixedBothId() == null : this.fixedBothId.equals(that.fixedBothId()))
           && (this.fixedItem == null ? that.fixedItem() == null : this.fixedItem.equals(that.fixedItem()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.map.hashCode();
    h *= 1000003;
    h ^= (fixedBothId == null) ? 0 : this.fixedBothId.hashCode();
    h *= 1000003;
    // Null optional properties add 0, so an instance that holds only a map hashes as ((1000003 ^
    // mapHash) * 1000003) * 1000003.
    h ^= (fixedItem == null) ? 0 : this.fixedItem.hashCode();
    return h;
  }

}
