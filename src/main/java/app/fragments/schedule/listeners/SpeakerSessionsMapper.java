/*
 * Filters a speakers feature down to the speakers in the fragment's session, collects them into
 * one list, and maps that list together with the feature.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.utils.Utils;

import rx.Observable;
import rx.functions.Func1;

public final class SpeakerSessionsMapper implements Func1 {
    public final BaseSessionFragment fragment;

    public SpeakerSessionsMapper(BaseSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object speakersFeature) {
        SpeakersFeature feature = (SpeakersFeature) speakersFeature;
        // A null speakers list becomes empty; toList still emits then, so the mapping step
        // receives an empty list rather than nothing.
        return Observable.from(Utils.emptyIfNull(feature.speakers()))
                .filter(new SpeakerSessionFilter(fragment))
                .toList()
                .map(new SpeakersPairMapper(feature));
    }
}
