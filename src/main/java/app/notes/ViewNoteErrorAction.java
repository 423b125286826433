/*
 * Rx error action for the view-note screen. It logs the Throwable at warning level with Timber and
 * then closes the fragment, so the screen does not stay open after an error.
 */
package app.notes;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;

import java.util.Objects;

import rx.functions.Action1;

import timber.log.Timber;

public final class ViewNoteErrorAction implements Action1 {
    public final ViewNoteFragment viewNoteFragment;

    public ViewNoteErrorAction(ViewNoteFragment viewNoteFragment) {
        this.viewNoteFragment = viewNoteFragment;
    }

    @Override
    public final void call(Object obj) {
        BaseFragment baseFragment = this.viewNoteFragment;
        Throwable error = (Throwable) obj;
        Objects.requireNonNull(baseFragment);
        Timber.w(error, "View note error", new Object[0]);
        baseFragment.closeFragment();
    }
}
