/*
 * Styles a ModalEventActivity's toolbar from appearance colors: it shows a foreground-tinted back
 * arrow unless the intent turns it off, and gives the status bar a color derived from the
 * background. Unlike ModalToolbarSetup, it sets no click listener and no title color.
 */
package app.ui.actions;

import android.view.Window;
import android.view.WindowManager;

import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class ModalToolbarStyler implements Action1<AppearanceSettings.Colors> {

    public final ModalEventActivity activity;

    public ModalToolbarStyler(ModalEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(AppearanceSettings.Colors arg) {
        final ModalEventActivity a = this.activity;
        final AppearanceSettings.Colors c = arg;

        // The addUp extra defaults to true, so the arrow shows unless the intent sets it to false.
        // Passing a null icon removes the arrow.
        a.mActivityToolbar.setNavigationIcon(a.getIntent().getBooleanExtra("addUp", true)
                ? Utils.tintedDrawable(a, R.drawable.ic_arrow_back, c.foreground())
                : null);
        // The system bar flag changes must come before setStatusBarColor for the color to take
        // effect.
        if (Utils.isAtLeastL()) {
            final Window window = a.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Utils.getStatusBarColor(c.background(), a));
        }
    }
}
