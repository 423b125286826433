/*
 * Combines a briefcase list and hub settings into a new FakeAttendeeFeature built with the stored
 * context; as a Func2 it fits zip or combineLatest, and each call makes a new object.
 */
package app.adapters.bookmarks;

import android.content.Context;

import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.settings.HubSettings;

import java.util.List;

import rx.functions.Func2;

public final class FakeAttendeeFeatureFactory implements Func2<List, HubSettings, FakeAttendeeFeature> {
    public final Context context;

    public FakeAttendeeFeatureFactory(Context context) {this.context = context;}

    @Override
    public FakeAttendeeFeature call(List baseBriefcases,
                                    HubSettings hubSettings
    ) {
        return new FakeAttendeeFeature(baseBriefcases, hubSettings, context);
    }
}
