/*
 * Butterknife action that gives each view it is applied to the visibility passed at construction,
 * ignoring the index.
 */
package app.rx.functions;

import android.view.View;

import butterknife.Action;

public final class VisibilitySetter implements Action<View> {
    public final int visibility;

    public VisibilitySetter(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public void apply(View view, int index) {
        view.setVisibility(visibility);
    }
}
