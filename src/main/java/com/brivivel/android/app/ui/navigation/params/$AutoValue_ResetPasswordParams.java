/*
 * Holds a required email and a firstStep flag as an immutable value that is compared on both.
 */
package com.brivivel.android.app.ui.navigation.params;

public abstract class $AutoValue_ResetPasswordParams extends ResetPasswordParams {
  public final String email;
  public final boolean firstStep;

  public $AutoValue_ResetPasswordParams(
      String email,
      boolean firstStep) {
    // Only presence is checked; the email text is not validated, so any non-null string is
    // accepted.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    this.firstStep = firstStep;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public boolean firstStep() {
    return firstStep;
  }

  @Override
  public String toString() {
    return "ResetPasswordParams{"
        + "email=" + email + ", "
        + "firstStep=" + firstStep
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResetPasswordParams) {
      ResetPasswordParams that = (ResetPasswordParams) o;
      // The email comparison is exact and case-sensitive, so addresses that differ only in letter
      // case are unequal.
      return (this.email.equals(that.email()))
           && (this.firstStep == that.firstStep());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    // The flag goes in last as 1231 or 1237, so two instances that differ only in firstStep have
    // hashes that differ by XOR with 26, which is 1231 ^ 1237.
    h ^= firstStep ? 1231 : 1237;
    return h;
  }

}
