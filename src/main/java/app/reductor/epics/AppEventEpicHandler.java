/*
 * For one routing action, runs the AppStageEpic that the action carries, but only on the
 * META_ACTION_DISPATCH_TO_APPSTAGE actions for the same app and event key. Those actions are first
 * mapped by ActionPayloadExtractor. The epic gets a cursor onto its own stage state, and each
 * action it emits is mapped through AppStageDispatcher, built with the same two ids.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.Cursors;

import rx.Observable;
import rx.functions.Func1;

public final class AppEventEpicHandler implements Func1<Action, Observable<Action>> {

    public final Observable<Action> observable;
    public final Store store;

    @Override
    public Observable<Action> call(Action a) {
        // The action's values must hold the app id, the event id and the epic at indexes 0, 1 and
        // 2; a value of the wrong type fails its cast.
        String appId = (String) a.values[0];
        String eventId = (String) a.values[1];

        String appEventKey = Utils.extractAppEventKey(appId, eventId);

        AppStageEpic epic = (AppStageEpic) a.values[2];

        AppEventKeyFilter appEventKeyFilter = new AppEventKeyFilter(appEventKey);

        final Observable notesForwardHandledActions = observable
                .filter(appEventKeyFilter)
                .map(ActionPayloadExtractor.INSTANCE);

        AppStageStateLookup lookup = new AppStageStateLookup(appId, eventId);
        return epic.run(notesForwardHandledActions, Cursors.map(store, lookup))
                .map(new AppStageDispatcher(appId, eventId));
    }

    public AppEventEpicHandler(Observable<Action> observable, Store store) {
        this.observable = observable;
        this.store = store;
    }
}
