/*
 * Shared mapping function that extracts the sync value from the view state of a briefcases state
 * object.
 */
package app.listeners;

import com.brivivel.android.app.data.reductor.meta.Briefcases;

import rx.functions.Func1;

public final class BriefcaseSyncFunc implements Func1 {
    public static final BriefcaseSyncFunc INSTANCE = new BriefcaseSyncFunc();
    @Override
    public final Object call(Object s) {
        return ((Briefcases.State)s).viewState().sync();
    }
}
