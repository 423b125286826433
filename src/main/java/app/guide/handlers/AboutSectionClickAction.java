/*
 * Opens an about section picked from the about list: reports the section's type and id under the
 * about feature's id with label "feature", then switches content to ABOUT_SECTION for that
 * section.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.AboutListFragment;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;

import rx.functions.Action1;

public final class AboutSectionClickAction implements Action1<AboutSection> {
  public final AboutListFragment fragment;
  public final AboutFeature feature;

  public AboutSectionClickAction(AboutListFragment fragment, AboutFeature feature) {
    this.fragment = fragment;
    this.feature = feature;
}

  @Override
  public void call(AboutSection section) {
    // Here the keen helper is reached through the base activity, not through a fragment field as
    // in the event-card handlers.
    fragment.getBaseActivity().getKeenHelper().reportObjectDetails(
        feature.id(), section.type(), section.id(), feature.id(), "feature");
    // The false flag is passed to AboutSectionParams.create unchanged.
    fragment.contentSwitcher().switchContent(ContentTypes.ABOUT_SECTION, AboutSectionParams.create(section, false));
    }
}
