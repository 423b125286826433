/*
 * Maps an id-and-revision pair to the action that updates that briefcase's revision; for the same
 * input it builds the same action as BriefcaseRevisionActionFunc.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.model.IdAndRevArray;
import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class BriefcaseRevisionUpdater implements Func1<IdAndRevArray, Action> {

    public static final BriefcaseRevisionUpdater instance = new BriefcaseRevisionUpdater();

    @Override
    public Action call(IdAndRevArray array) {
        // Both fields of the pair are passed to the action as they are.
        return Briefcases.actionCreator.updateBriefcaseRevision(array.id, array.rev);
    }
}
