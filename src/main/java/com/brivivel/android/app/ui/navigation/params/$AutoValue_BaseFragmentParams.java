/*
 * Pairs a required fragment class name with optional Bundle arguments as an immutable value. The
 * name is null-checked at construction while the Bundle may be null, and equals and hashCode each
 * handle that null case explicitly.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Bundle;

public abstract class $AutoValue_BaseFragmentParams extends BaseFragmentParams {
  public final String fragmentClassName;
  public final Bundle fragmentArgs;

  public $AutoValue_BaseFragmentParams(
      String fragmentClassName,
      Bundle fragmentArgs) {
    // Only the class name is mandatory; fragmentArgs is stored exactly as given, including null.
    if (fragmentClassName == null) {
      throw new NullPointerException("Null fragmentClassName");
    }
    this.fragmentClassName = fragmentClassName;
    this.fragmentArgs = fragmentArgs;
  }

  @Override
  public String fragmentClassName() {
    return fragmentClassName;
  }

  @Override
  public Bundle fragmentArgs() {
    return fragmentArgs;
  }

  @Override
  public String toString() {
    return "BaseFragmentParams{"
        + "fragmentClassName=" + fragmentClassName + ", "
        + "fragmentArgs=" + fragmentArgs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BaseFragmentParams) {
      BaseFragmentParams that = (BaseFragmentParams) o;
      return (this.fragmentClassName.equals(that.fragmentClassName()))
           && (this.fragmentArgs == null ? that.fragmentArgs() == null : this.fragmentArgs.equals(that.fragmentArgs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.fragmentClassName.hashCode();
    h *= 1000003;
    // A null Bundle adds 0; otherwise Bundle's identity-based hash is used, which agrees with the
    // identity comparison in equals.
    h ^= (fragmentArgs == null) ? 0 : this.fragmentArgs.hashCode();
    return h;
  }

}
