package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * Actions of the global store about its app stages (an app, or one event of it).
 */
@ActionCreator
public interface GlobalAppActions {

    /**
     * Hands the action to the stage of appId and eventId, which is made when it does not exist yet.
     */
    @ActionCreator.Action("META_ACTION_DISPATCH_TO_APPSTAGE")
    Action dispatchToAppStage(String appId, String eventId, Action action);

    /**
     * Starts the epic on the actions of the stage of appId and eventId.
     */
    @ActionCreator.Action("META_ACTION_RUN_APP_STAGE_EPICS")
    Action runAppStageEpics(String appId, String eventId, AppStageEpic epic);

    /**
     * Sent to a stage, loads its state from the persister.
     */
    @ActionCreator.Action("META_ACTION_REHYDRATE")
    Action rehydrate(Persister persister);

    /**
     * Empties the state (of a stage when sent to it) and the persister's caches.
     */
    @ActionCreator.Action("META_ACTION_CLEAR")
    Action clear(Persister persister);
}
