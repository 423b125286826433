/*
 * Adapts an RxJava 1 Action0 to a click listener; it runs the action on every click, whatever view
 * was clicked.
 */
package app.ui.widget;

import android.view.View;

import rx.functions.Action0;

public final class ActionClickListener implements View.OnClickListener{
    public final Action0 action;

    public ActionClickListener(Action0 action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.call();
    }
}
