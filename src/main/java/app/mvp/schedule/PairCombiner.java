/*
 * Zips an emptiness flag with a notification mode into a Kotlin Pair, flag first.
 * NotificationModeConsumer reads the pair in that order.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.NotificationMode;

import kotlin.Pair;

import rx.functions.Func2;

public final class PairCombiner<T1, T2, R> implements Func2 {
    public static final PairCombiner INSTANCE = new PairCombiner<>();

    @Override
    public Object call(Object first, Object second) {
        Boolean isEmpty = (Boolean) first;
        NotificationMode notificationMode = (NotificationMode) second;
        return new Pair<>(isEmpty, notificationMode);
    }
}
