/*
 * Predicate that is true when a section's id equals the stored section's id; equals is used, so
 * distinct objects with the same id match.
 */
package app.guide.handlers;

import com.brivivel.android.app.model.features.items.AboutSection;

import rx.functions.Func1;

public final class AboutSectionIdMatchFunc implements Func1<AboutSection, Boolean> {
  public final AboutSection section;

  public AboutSectionIdMatchFunc(AboutSection section) {
    this.section = section;
  }

  @Override
  public Boolean call(AboutSection otherSection) {
    return section.id().equals(otherSection.id());
  }
}
