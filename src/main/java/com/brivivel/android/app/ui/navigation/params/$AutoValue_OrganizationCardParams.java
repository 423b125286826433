/*
 * Wraps one required organization id string as an immutable value whose equality and hash depend
 * on that id alone.
 */
package com.brivivel.android.app.ui.navigation.params;

public abstract class $AutoValue_OrganizationCardParams extends OrganizationCardParams {
  public final String organizationId;

  public $AutoValue_OrganizationCardParams(
      String organizationId) {
    // Rejecting null lets equals and hashCode call String methods on organizationId directly.
    if (organizationId == null) {
      throw new NullPointerException("Null organizationId");
    }
    this.organizationId = organizationId;
  }

  @Override
  public String organizationId() {
    return organizationId;
  }

  @Override
  public String toString() {
    return "OrganizationCardParams{"
        + "organizationId=" + organizationId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OrganizationCardParams) {
      OrganizationCardParams that = (OrganizationCardParams) o;
      // The comparison is case-sensitive String equality, so ids that differ only in letter case
      // are distinct.
      return (this.organizationId.equals(that.organizationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Two params with the same id always hash alike, because String.hashCode depends only on the
    // characters.
    h ^= this.organizationId.hashCode();
    return h;
  }

}
