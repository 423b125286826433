package app.adapters.meetnow.holders;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A {@link View.OnClickListener} that passes the clicked view to a callback function.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Receives the clicked view. Its return value is ignored.
     */
    public final Function1 callback;

    public ClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(view);
    }
}
