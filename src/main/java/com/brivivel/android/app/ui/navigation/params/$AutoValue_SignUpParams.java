/*
 * Holds an email, a verified flag, a first name and a last name as an immutable value. None of the
 * three strings is null-checked, so each may be absent; equals and hashCode guard every one of
 * them and compare the boolean directly.
 */
package com.brivivel.android.app.ui.navigation.params;

public abstract class $AutoValue_SignUpParams extends SignUpParams {
  public final String email;
  public final boolean verified;
  public final String firstName;
  public final String lastName;

  public $AutoValue_SignUpParams(
      String email,
      boolean verified,
      String firstName,
      String lastName) {
    // Nothing is validated here, so any mix of null and non-null strings is stored as passed.
    this.email = email;
    this.verified = verified;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public boolean verified() {
    return verified;
  }

  @Override
  public String firstName() {
    return firstName;
  }

  @Override
  public String lastName() {
    return lastName;
  }

  @Override
  public String toString() {
    return "SignUpParams{"
        + "email=" + email + ", "
        + "verified=" + verified + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignUpParams) {
      SignUpParams that = (SignUpParams) o;
      // Each nullable string matches when both sides are null or when both are equal strings; a
      // null on one side and any string on the other makes the instances unequal.
      return (this.email == null ? that.email() == null : this.email.equals(that.email()))
           && (this.verified == that.verified())
           && (this.firstName == null ? that.firstName() == null : this.firstName.equals(that.firstName()))
           && (this.lastName == null ? that.lastName() == null : this.lastName.equals(that.lastName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Properties are folded in declaration order, with nulls as 0 and the flag as 1231 or 1237, so
    // an all-null unverified instance hashes from 1237 and the multiplies alone.
    h ^= (email == null) ? 0 : this.email.hashCode();
    h *= 1000003;
    h ^= verified ? 1231 : 1237;
    h *= 1000003;
    h ^= (firstName == null) ? 0 : this.firstName.hashCode();
    h *= 1000003;
    h ^= (lastName == null) ? 0 : this.lastName.hashCode();
    return h;
  }

}
