package com.brivivel.android.app.mvp.chat;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Attendee search by phrase and filter, page by page; within a conversation when it has an id.
 */
public interface AttendeeSearchPresenter extends Presenter<AttendeeSearchPresenter.View> {

    void setConversationId(String id);

    void search(String query, boolean excludeMe);

    void applyFilter(AttendeeFilter filter);

    void selectFilter();

    void loadMore();

    interface View {
        /**
         * @param isPlainList true when neither a phrase nor a filter narrows the list
         */
        void onAttendeesLoaded(List<Attendee> attendees, int totalCount, boolean isPlainList);

        void onAttendeesLoadingError(Throwable error);

        void onAttendeesLoading(boolean isLoading);

        void onAttendeesLoadingMore(boolean isLoadingMore);

        void onFilteringEnabled(boolean isFilteringEnabled);

        void onFilterApplied(AttendeeFilter filter);

        void onSelectFilter(AttendeeAvailableFilters availableFilters, AttendeeFilter filter);
    }
}
