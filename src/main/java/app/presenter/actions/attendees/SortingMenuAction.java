/*
 * Shows a sorting menu on an attendees view, passing it the list of menu items captured when the
 * action was constructed.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;

import java.util.ArrayList;

import rx.functions.Action1;

public final class SortingMenuAction implements Action1<AttendeesPresenter.View> {

    public final ArrayList menuItems;

    public SortingMenuAction(ArrayList menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public void call(AttendeesPresenter.View view) {
        view.showSortingMenu(menuItems);
    }
}
