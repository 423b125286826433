/*
 * Reads the briefcase list out of the global app state.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.briefcase.Briefcase;

import java.util.List;

import rx.functions.Func1;

public final class BriefcasesSelector implements Func1<GlobalAppState, List<Briefcase>> {

    public static final BriefcasesSelector instance = new BriefcasesSelector();

    @Override
    public List<Briefcase> call(GlobalAppState globalAppState) {
        // StoreObservableFactory applies this shared instance to every state the store emits, so
        // it runs on each state change.
        return globalAppState.briefcases().briefcases();
    }
}
