/*
 * An immutable state for the events search screen: loaded events, query, next-page cursor and
 * three flags. Every change goes through toBuilder, which copies all six fields into a Builder.
 * Setters replace single fields, and build creates a new state while the old one stays as it was.
 * This lets the search mappers each return a fresh state from the one they are given.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.data.reductor.PaginatedData;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;

import java.util.List;

/**
 * The value class behind EventsSearchPresenterImpl.SearchState, with its builder.
 */
public final class EventsSearchState extends EventsSearchPresenterImpl.SearchState {
    public final List<Event> events;
    public final String query;
    public final String cursor;
    public final boolean hasNext;
    public final boolean isLoading;
    public final boolean isReloading;

    public EventsSearchState(List<Event> events, String query, String cursor, boolean hasNext,
                             boolean isLoading, boolean isReloading) {
        this.events = events;
        this.query = query;
        this.cursor = cursor;
        this.hasNext = hasNext;
        this.isLoading = isLoading;
        this.isReloading = isReloading;
    }

    @Override
    public List<Event> events() {
        return events;
    }

    @Override
    public String query() {
        return query;
    }

    @Override
    public String cursor() {
        return cursor;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean isReloading() {
        return isReloading;
    }

    @Override
    public EventsSearchPresenterImpl.SearchState.Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder extends EventsSearchPresenterImpl.SearchState.Builder {
        /**
         * Boxed so that null can mean "not set yet", which build rejects for events and the three
         * flags.
         */
        private List<Event> events;
        private String query;
        private String cursor;
        private Boolean hasNext;
        private Boolean isLoading;
        private Boolean isReloading;

        public Builder() {
        }

        /**
         * Copies every field of the source; the events list is shared, not copied.
         */
        Builder(EventsSearchState source) {
            this.events = source.events;
            this.query = source.query;
            this.cursor = source.cursor;
            this.hasNext = source.hasNext;
            this.isLoading = source.isLoading;
            this.isReloading = source.isReloading;
        }

        @Override
        public EventsSearchPresenterImpl.SearchState.Builder events(List<Event> events) {
            // events must not be null, while query and cursor may be null because their setters
            // have no check.
            if (events == null) {
                throw new NullPointerException("Null events");
            }
            this.events = events;
            return this;
        }

        @Override
        public EventsSearchPresenterImpl.SearchState.Builder query(String query) {
            this.query = query;
            return this;
        }

        @Override
        public EventsSearchPresenterImpl.SearchState.Builder cursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        @Override
        public EventsSearchPresenterImpl.SearchState.Builder hasNext(boolean hasNext) {
            this.hasNext = hasNext;
            return this;
        }

        @Override
        public EventsSearchPresenterImpl.SearchState.Builder isLoading(boolean isLoading) {
            this.isLoading = isLoading;
            return this;
        }

        @Override
        public EventsSearchPresenterImpl.SearchState.Builder isReloading(boolean isReloading) {
            this.isReloading = isReloading;
            return this;
        }

        @Override
        public EventsSearchPresenterImpl.SearchState build() {
            // A builder made with new Builder() must get events and all three flags before build;
            // query and cursor may stay null. A builder from toBuilder already has every field
            // set.
            if (events == null || hasNext == null || isLoading == null || isReloading == null) {
                throw new IllegalStateException("Missing required properties of SearchState");
            }
            return new EventsSearchState(events, query, cursor, hasNext, isLoading, isReloading);
        }
    }
}
