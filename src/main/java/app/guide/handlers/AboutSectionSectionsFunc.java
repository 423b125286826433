/*
 * Maps each app-config state to an Observable of the sections that go with one AboutSection. The
 * section's featureId looks up its feature in the current stage config, and that feature's
 * sections pass through SameSectionFilter. With no config or no such feature, the result completes
 * empty instead of failing.
 */
package app.guide.handlers;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.items.AboutSection;

import rx.Observable;
import rx.functions.Func1;

public final class AboutSectionSectionsFunc implements Func1 {
    public final AboutSection aboutSection;

    public AboutSectionSectionsFunc(AboutSection aboutSection) {
        this.aboutSection = aboutSection;
    }

    @Override
    public Object call(Object state) {
        AppStageConfig config = ((AppConfigs.State) state).appConfig();
        Observable sections;
        if (config == null) {
            sections = Observable.empty();
        } else {
            // The lookup result is cast to AboutFeature, so an id that resolves to a feature of
            // another type throws ClassCastException here.
            AboutFeature feature = (AboutFeature) config.data().getFeatureById(aboutSection.featureId());
            sections = feature == null
                    ? Observable.empty()
                    : Observable.from(feature.sections()).filter(new SameSectionFilter(aboutSection));
        }
        return sections;
    }
}
