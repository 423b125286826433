/*
 * Holds an AboutSection and a boolean flag as an immutable value and rejects a null section at
 * construction. equals, hashCode and toString all read the same two properties, so equal instances
 * always hash alike.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.AboutSection;

public abstract class $AutoValue_AboutSectionParams extends AboutSectionParams {
  public final AboutSection aboutSection;
  public final boolean openingAsFeature;

  public $AutoValue_AboutSectionParams(
      AboutSection aboutSection,
      boolean openingAsFeature) {
    // Only the section is null-checked, because the boolean cannot be null; a null argument fails
    // at once with an exception naming the property.
    if (aboutSection == null) {
      throw new NullPointerException("Null aboutSection");
    }
    this.aboutSection = aboutSection;
    this.openingAsFeature = openingAsFeature;
  }

  @Override
  public AboutSection aboutSection() {
    return aboutSection;
  }

  @Override
  public boolean openingAsFeature() {
    return openingAsFeature;
  }

  @Override
  public String toString() {
    return "AboutSectionParams{"
        + "aboutSection=" + aboutSection + ", "
        + "openingAsFeature=" + openingAsFeature
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The match is on the abstract parent, and the other object is read through its accessors, so
    // any AboutSectionParams implementation compares equal when both properties match.
    if (o instanceof AboutSectionParams) {
      AboutSectionParams that = (AboutSectionParams) o;
      return (this.aboutSection.equals(that.aboutSection()))
           && (this.openingAsFeature == that.openingAsFeature());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.aboutSection.hashCode();
    h *= 1000003;
    // Booleans are mixed in as 1231 for true or 1237 for false, the same values Boolean.hashCode
    // uses.
    h ^= openingAsFeature ? 1231 : 1237;
    return h;
  }

}
