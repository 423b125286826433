/*
 * Rx action that, on each emitted set of appearance colors, tints the icons of the captured menu
 * with the foreground color, using the note fragment's base activity.
 */
package app.notes;

import android.view.Menu;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.utils.MenuTint;

import rx.functions.Action1;

public final class NoteMenuTintAction implements Action1 {
    public final NewNoteFragment fragment;
    /**
     * The menu is captured at construction, and every emission tints this same instance.
     */
    public final Menu menu;

    @Override
    public final void call(Object o) {
        AppearanceSettings.Colors colors = (AppearanceSettings.Colors) o;
        MenuTint.colorIcons(this.fragment.getBaseActivity(), this.menu, colors.foreground());
    }

    public NoteMenuTintAction(NewNoteFragment fragment, Menu menu) {
        this.fragment = fragment;
        this.menu = menu;
    }
}
