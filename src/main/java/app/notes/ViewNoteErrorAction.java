package app.notes;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;

import java.util.Objects;

import rx.functions.Action1;

import t.a.a;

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
        a.d.j(error, "View note error", new Object[0]);
        baseFragment.closeFragment();
    }
}
