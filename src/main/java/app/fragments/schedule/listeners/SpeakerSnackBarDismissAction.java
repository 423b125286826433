/*
 * Kotlin callback that tells the fragment's speaker-mode presenter its notification was dismissed,
 * then dismisses the snack bar itself.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.widget.snackbar.SpeakerSnackBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpeakerSnackBarDismissAction implements Function0 {
    public final BaseSessionFragment fragment;
    public final SpeakerSnackBar snackBar;

    public SpeakerSnackBarDismissAction(BaseSessionFragment fragment, SpeakerSnackBar snackBar) {
        this.fragment = fragment;
        this.snackBar = snackBar;
    }

    @Override
    public final Object invoke() {
        fragment.speakerModePresenter.onNotificationDismissed();
        // The presenter is told first, so the dismissal is reported even if hiding the bar throws.
        snackBar.dismiss();
        return Unit.INSTANCE;
    }
}
