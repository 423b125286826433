/*
 * From one config stream, pairs the feature item map with the schedule session map; switchMap
 * drops an older config's inner work when a newer config arrives, and zip matches emissions by
 * position.
 */
package app.timeline;

import android.util.Pair;

import rx.Observable;
import rx.functions.Func1;

public final class PairZipper implements Func1<Observable, Observable> {
    public static final PairZipper INSTANCE = new PairZipper();

    @Override
    public Observable call(Observable observable) {
        return Observable.zip(
                observable.switchMap(FeatureItemIdsProvider.INSTANCE),
                observable.switchMap(ScheduleSessionIdsProvider.INSTANCE),
                Pair::create
        );
    }
}
