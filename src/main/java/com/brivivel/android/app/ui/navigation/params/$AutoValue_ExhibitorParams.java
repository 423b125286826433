/*
 * Wraps one required Exhibitor as an immutable value, so its equality is exactly the equality of
 * the exhibitor it carries.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.Exhibitor;

public abstract class $AutoValue_ExhibitorParams extends ExhibitorParams {
  public final Exhibitor exhibitor;

  public $AutoValue_ExhibitorParams(
      Exhibitor exhibitor) {
    // Rejecting null here lets equals, hashCode and toString use the exhibitor without guards.
    if (exhibitor == null) {
      throw new NullPointerException("Null exhibitor");
    }
    this.exhibitor = exhibitor;
  }

  @Override
  public Exhibitor exhibitor() {
    return exhibitor;
  }

  @Override
  public String toString() {
    return "ExhibitorParams{"
        + "exhibitor=" + exhibitor
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExhibitorParams) {
      ExhibitorParams that = (ExhibitorParams) o;
      // Delegates entirely to Exhibitor.equals, so two params that hold distinct but equal
      // exhibitors compare equal.
      return (this.exhibitor.equals(that.exhibitor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The result is 1000003 XOR the exhibitor's hash, so equal exhibitors always give equal params
    // hashes.
    h ^= this.exhibitor.hashCode();
    return h;
  }

}
