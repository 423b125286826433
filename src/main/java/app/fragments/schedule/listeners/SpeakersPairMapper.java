package app.fragments.schedule.listeners;

import android.util.Pair;

import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Speaker;

import java.util.List;

import rx.functions.Func1;

/**
 * Pairs a speakers feature with those of its speakers that SpeakerSessionsMapper kept, as the
 * session's speaker section takes them (the feature's name is the section's header).
 */
public final class SpeakersPairMapper implements Func1<List<Speaker>, Pair<SpeakersFeature, List<Speaker>>> {
    public final SpeakersFeature feature;

    public SpeakersPairMapper(SpeakersFeature feature) {
        this.feature = feature;
    }

    @Override
    public Pair<SpeakersFeature, List<Speaker>> call(List<Speaker> speakers) {
        return Pair.create(feature, speakers);
    }
}
