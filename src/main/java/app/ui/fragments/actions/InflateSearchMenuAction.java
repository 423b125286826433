/*
 * Inflates the search options menu resource into a captured menu whenever a stream emits.
 */
package app.ui.fragments.actions;

import android.view.Menu;
import android.view.MenuInflater;

import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class InflateSearchMenuAction implements Action1 {

    public final MenuInflater inflater;
    public final Menu menu;

    public InflateSearchMenuAction(MenuInflater menuInflater, Menu menu) {
        this.inflater = menuInflater;
        this.menu = menu;
    }

    @Override
    public final void call(Object obj) {
        // Inflate adds items without clearing the menu, so each extra emission would add the
        // search items again.
        this.inflater.inflate(R.menu.menu_search_new, this.menu);
    }
}
