/*
 * Links the people list to its presenter. The view passes on sort choices, list-end, sign-up and
 * refresh events. The presenter answers through View with the rows and the flags for hiding
 * company and position. It also sends loading and reload state, errors, the sorting menu, or a
 * login action for the view to carry out.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.fragments.attendees.AttendeeSortingItem;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.Presenter;
import com.brivivel.android.app.utils.FlowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The people list: its pages, sorting, reload and the sign-up prompt.
 */
public interface AttendeesPresenter extends Presenter<AttendeesPresenter.View> {

    void onAttendeeSortingChanged(AttendeeSortingItem item);

    void onListEndReached();

    void onSignupClicked();

    void refresh();

    void sortByClicked();

    interface View {
        void handleLoginAction(FlowUtils.LoginAction action);

        void setLoadingMore(boolean loadingMore);

        void setReloading(boolean reloading, boolean initialLoading);

        void showAttendeeList(List<Attendee> listData, String sorting, boolean hideCompany, boolean hidePosition);

        void showError(boolean error);

        void showSortingMenu(ArrayList<AttendeeSortingItem> items);
    }
}
