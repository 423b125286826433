/*
 * Wraps one required Place as an immutable value whose equality, hash and text form come only from
 * that place.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.Place;

public abstract class $AutoValue_PlaceParams extends PlaceParams {
  public final Place place;

  public $AutoValue_PlaceParams(
      Place place) {
    // Refusing null up front leaves no null case for the other methods to handle.
    if (place == null) {
      throw new NullPointerException("Null place");
    }
    this.place = place;
  }

  @Override
  public Place place() {
    return place;
  }

  @Override
  public String toString() {
    return "PlaceParams{"
        + "place=" + place
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PlaceParams) {
      PlaceParams that = (PlaceParams) o;
      return (this.place.equals(that.place()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Gives 1000003 XOR the place's hash, so equal places always produce equal params hashes.
    h ^= this.place.hashCode();
    return h;
  }

}
