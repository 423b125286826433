/*
 * Rx mapping function that pairs a fixed SpeakersFeature with each emitted list, so downstream
 * code receives both together.
 */
package app.fragments.schedule.listeners;

import android.util.Pair;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;

import java.util.List;

import rx.functions.Func1;

public final class SpeakersWithFeaturePairFunc implements Func1 {
    public final SpeakersFeature speakersFeature;

    @Override
    public final Object call(Object obj) {
        List list = (List) obj;
        int defaultIndex = BaseSessionFragment.DEFAULT_INDEX;
        // The list goes into the pair as received; nothing is filtered or copied here.
        return Pair.create(speakersFeature, list);
    }

    public SpeakersWithFeaturePairFunc(SpeakersFeature speakersFeature) {
        this.speakersFeature = speakersFeature;
    }
}
