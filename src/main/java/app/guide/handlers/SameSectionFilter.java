package app.guide.handlers;

import com.brivivel.android.app.model.features.items.AboutSection;

import rx.functions.Func1;

/**
 * Keeps the configuration's copy of the section that the screen shows (the same id).
 */
public final class SameSectionFilter implements Func1<AboutSection, Boolean> {
    public final AboutSection aboutSection;

    public SameSectionFilter(AboutSection aboutSection) {
        this.aboutSection = aboutSection;
    }

    @Override
    public Boolean call(AboutSection section) {
        return section.id() != null && section.id().equals(aboutSection.id());
    }
}
