/*
 * View action that passes a captured flag and text to a session interactivity view's
 * onSessionChatsUpdated. Both values are fixed when the action is built.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenter;

import rx.functions.Action1;

public final class SessionChatsConsumer implements Action1 {
    public final boolean flag;
    public final String text;

    public SessionChatsConsumer(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void call(Object view) {
        ((SessionInteractivityPresenter.View) view).onSessionChatsUpdated(this.flag, this.text);
    }
}
