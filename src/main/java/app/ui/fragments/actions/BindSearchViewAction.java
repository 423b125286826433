/*
 * Configures a search view once a stream emits it, pairing it with the options menu captured when
 * the action was built.
 */
package app.ui.fragments.actions;

import android.view.Menu;

import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.widget.search.SearchView;

import rx.functions.Action1;

public final class BindSearchViewAction implements Action1 {
    public final AbstractSearchableFragment fragment;
    public final Menu menu;

    public BindSearchViewAction(AbstractSearchableFragment abstractSearchableFragment, Menu menu) {
        this.fragment = abstractSearchableFragment;
        this.menu = menu;
    }

    @Override
    public final void call(Object searchView) {
        // The emitted value must be this app's SearchView widget; the menu stays the same across
        // calls.
        this.fragment.configureSearchMenu(this.menu, (SearchView) searchView);
    }
}
