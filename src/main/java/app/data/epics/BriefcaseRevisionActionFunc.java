/*
 * Turns an id-and-revision pair returned by the server into an action that records the new
 * revision for that briefcase.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.model.IdAndRevArray;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class BriefcaseRevisionActionFunc implements Func1<IdAndRevArray, Action> {

    public static final BriefcaseRevisionActionFunc instance = new BriefcaseRevisionActionFunc();

    @Override
    public Action call(IdAndRevArray array) {
        // BriefcaseSaveFunc maps each save response through this shared stateless instance.
        return Briefcases.actionCreator.updateBriefcaseRevision(array.id, array.rev);
    }
}
