/*
 * Immutable navigation arguments for an about-section screen: the section and whether it opens as
 * a feature; create is the only entry and returns the parcelable subclass.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class AboutSectionParams implements ContentParams {

    public abstract AboutSection aboutSection();

    public abstract boolean openingAsFeature();

    public static AboutSectionParams create(AboutSection aboutSection, boolean openingAsFeature) {
        return new AutoValue_AboutSectionParams(aboutSection, openingAsFeature);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
