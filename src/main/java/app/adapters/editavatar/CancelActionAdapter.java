/*
 * Turns a dialog cancel into a call of the wrapped Rx Action0, so any zero-argument action can act
 * as a cancel listener; the dialog argument is ignored.
 */
package app.adapters.editavatar;

import android.content.DialogInterface;

import rx.functions.Action0;

public final class CancelActionAdapter implements DialogInterface.OnCancelListener {
    public final Action0 action;

    public CancelActionAdapter(Action0 action) {
        this.action = action;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.action.call();
    }
}
