/*
 * Wraps a single completeProfile flag as an immutable value; there is no reference property to
 * null-check, and equality comes down to comparing the flag.
 */
package com.brivivel.android.app.ui.navigation.params;

public abstract class $AutoValue_EditProfileParams extends EditProfileParams {
  public final boolean completeProfile;

  public $AutoValue_EditProfileParams(
      boolean completeProfile) {
    this.completeProfile = completeProfile;
  }

  @Override
  public boolean completeProfile() {
    return completeProfile;
  }

  @Override
  public String toString() {
    return "EditProfileParams{"
        + "completeProfile=" + completeProfile
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EditProfileParams) {
      EditProfileParams that = (EditProfileParams) o;
      return (this.completeProfile == that.completeProfile());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Only two hashes are possible: true gives 1000003 ^ 1231 = 1001100, and false gives 1000003 ^
    // 1237 = 1001110.
    int h = 1;
    h *= 1000003;
    h ^= completeProfile ? 1231 : 1237;
    return h;
  }

}
