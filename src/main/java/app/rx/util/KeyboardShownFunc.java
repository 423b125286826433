/*
 * Ignores each trigger event and returns Utils.isKeyboardShown for the view given at construction,
 * checked anew on every call.
 */
package app.rx.util;

import android.view.View;

import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class KeyboardShownFunc implements Func1<Void, Boolean> {
    public final View view;

    public KeyboardShownFunc(View view) {
        this.view = view;
    }

    @Override
    public Boolean call(Void aVoid) {
        return Utils.isKeyboardShown(view);
    }
}
