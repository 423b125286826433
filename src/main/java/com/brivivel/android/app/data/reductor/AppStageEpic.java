package com.brivivel.android.app.data.reductor;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;

import rx.Observable;

/**
 * An epic of one app stage: it gets the actions dispatched to that stage and the stage's state, and
 * what it emits is dispatched back to the same stage.
 */
public interface AppStageEpic {

    Observable run(Observable<Action> actions, Cursor<AppStageState> state);
}
