/*
 * Routes a view click to ModalActivity.onBackPressed, so tapping the toolbar navigation button
 * that ModalToolbarSetup wires up behaves like the system back key.
 */
package app.ui.actions;

import android.view.View;

import com.brivivel.android.app.activities.ModalActivity;

public final class ModalBackClickListener implements View.OnClickListener {

    public final ModalActivity activity;

    public ModalBackClickListener(ModalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
