/*
 * Applies appearance colors to a ModalActivity. The toolbar's navigation button goes back through
 * ModalBackClickListener, and the title and navigation icon take the foreground color. Where
 * Utils.isAtLeastL allows it, the status bar takes a color that Utils derives from the background.
 */
package app.ui.actions;

import android.view.Window;
import android.view.WindowManager;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class ModalToolbarSetup implements Action1<AppearanceSettings.Colors> {

    public final ModalActivity activity;

    public ModalToolbarSetup(ModalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(AppearanceSettings.Colors colors) {
        final ModalActivity a = this.activity;

        a.mToolbar.setNavigationOnClickListener(new ModalBackClickListener(a));
        a.mToolbar.setTitleTextColor(colors.foreground());
        // The navigate_up intent extra picks the icon: true shows a back arrow, while false or an
        // absent extra shows a close icon.
        a.mToolbar.setNavigationIcon(Utils.tintedDrawable(a,
                a.getIntent().getBooleanExtra("navigate_up", false)
                        ? R.drawable.ic_arrow_back
                        : R.drawable.ic_close,
                colors.foreground()));
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, hence the two flag changes come first.
        if (Utils.isAtLeastL()) {
            final Window window = a.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Utils.getStatusBarColor(colors.background(), a));
        }
    }
}
