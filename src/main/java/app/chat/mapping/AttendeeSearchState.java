/*
 * Holds one immutable snapshot of the attendee search screen: the loaded attendees, the paging
 * cursor and hasNext flag, the query, the filters, the loading flags, the total count and the last
 * error. Changes are made by copying a snapshot into its Builder through toBuilder, setting some
 * properties and calling build, which checks that every required property is set. The builder lets
 * only cursor and error stay null, and equals and hashCode handle those two null-safely.
 */
package app.chat.mapping;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;

import java.util.List;

public final class AttendeeSearchState extends AttendeeSearchPresenterImpl.State {
    public final List<Attendee> attendees;
    public final AttendeeAvailableFilters availableFilters;
    /**
     * Paging token for the next page. It may be null, and it is set to null after a query reset or
     * an error.
     */
    public final String cursor;
    public final AttendeeFilter filter;
    public final boolean hasNext;
    public final boolean isLoadingMore;
    public final boolean isRefreshing;
    public final String query;
    public final int totalCount;
    /**
     * Failure of the last load, or null. A loaded page clears it.
     */
    public final Throwable error;

    /**
     * Stores the values as given, with no null checks. Required properties are enforced by
     * Builder.build, not here.
     */
    public AttendeeSearchState(List attendees, String cursor, boolean hasNext, String query, AttendeeAvailableFilters availableFilters,
                        AttendeeFilter filter, boolean isLoadingMore, boolean isRefreshing, int totalCount, Throwable error) {
        this.attendees = attendees;
        this.cursor = cursor;
        this.hasNext = hasNext;
        this.query = query;
        this.availableFilters = availableFilters;
        this.filter = filter;
        this.isLoadingMore = isLoadingMore;
        this.isRefreshing = isRefreshing;
        this.totalCount = totalCount;
        this.error = error;
    }

    @Override
    public List<Attendee> attendees() {
        return this.attendees;
    }

    @Override
    public AttendeeAvailableFilters availableFilters() {
        return this.availableFilters;
    }

    @Override
    public String cursor() {
        return this.cursor;
    }

    @Override
    public Throwable error() {
        return this.error;
    }

    @Override
    public AttendeeFilter filter() {
        return this.filter;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public boolean isLoadingMore() {
        return this.isLoadingMore;
    }

    @Override
    public boolean isRefreshing() {
        return this.isRefreshing;
    }

    @Override
    public String query() {
        return this.query;
    }

    @Override
    public int totalCount() {
        return this.totalCount;
    }

    /**
     * Returns a Builder filled with every property of this state, so the caller changes only what
     * it sets.
     */
    @Override
    public AttendeeSearchPresenterImpl.State.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Compares against any State through its accessors, not only against this class. Only cursor
     * and error are compared null-safely. The other object fields are dereferenced directly, which
     * relies on build having rejected nulls.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof AttendeeSearchPresenterImpl.State)) {
            return false;
        } else {
            final AttendeeSearchPresenterImpl.State state = (AttendeeSearchPresenterImpl.State) o;
            if (this.attendees.equals(state.attendees())) {
                if (this.cursor == null ? state.cursor() == null : this.cursor.equals(state.cursor())) {
                    if (this.hasNext == state.hasNext() && this.query.equals(state.query()) &&
                            this.availableFilters.equals(state.availableFilters()) && this.filter.equals(state.filter()) &&
                            this.isLoadingMore == state.isLoadingMore() && this.isRefreshing == state.isRefreshing() && this.totalCount == state.totalCount()) {
                        if (this.error == null ? state.error() == null : this.error.equals(state.error())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash is XORed into a running value, which is then multiplied by 1000003.
        int hashCode = (this.attendees.hashCode() ^ 1000003) * 1000003;
        final String cursor = this.cursor;
        int n = 0;
        int hashCode2;
        if (cursor == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = cursor.hashCode();
        }
        int n2;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        if (this.hasNext) {
            n2 = 1231;
        } else {
            n2 = 1237;
        }
        final int hashCode3 = this.query.hashCode();
        final int hashCode4 = this.availableFilters.hashCode();
        final int hashCode5 = this.filter.hashCode();
        int n3;
        if (this.isLoadingMore) {
            n3 = 1231;
        } else {
            n3 = 1237;
        }
        int n4;
        if (this.isRefreshing) {
            n4 = 1231;
        } else {
            n4 = 1237;
        }
        final int totalCount = this.totalCount;
        final Throwable error = this.error;
        // The error's hash, or 0 when there is no error, is XORed in after the final multiply
        // rather than before it.
        if (error != null) {
            n = error.hashCode();
        }
        return n ^ ((((((((hashCode ^ hashCode2) * 1000003 ^ n2) * 1000003 ^ hashCode3) * 1000003 ^ hashCode4) * 1000003 ^ hashCode5) * 1000003 ^ n3) * 1000003 ^ n4) * 1000003 ^ totalCount) * 1000003;
    }

    @Override
    public String toString() {
        return "State{attendees=" + this.attendees + ", cursor=" + this.cursor + ", hasNext=" + this.hasNext + ", query=" + this.query + ", availableFilters=" + this.availableFilters + ", filter=" + this.filter + ", isLoadingMore=" + this.isLoadingMore + ", isRefreshing=" + this.isRefreshing + ", totalCount=" + this.totalCount + ", error=" + this.error + "}";
    }

    /**
     * The fields are boxed so that null can mean "not yet set", which lets build tell an unset
     * flag or count apart from false or 0.
     */
    public static final class Builder extends AttendeeSearchPresenterImpl.State.Builder {
        public List<Attendee> attendees;
        public AttendeeAvailableFilters availableFilters;
        public String cursor;
        public AttendeeFilter filter;
        public Boolean hasNext;
        public Boolean isLoadingMore;
        public Boolean isRefreshing;
        public String query;
        public Integer totalCount;
        public Throwable error;

        public Builder() {
        }

        /**
         * The source must be an AttendeeSearchState, or the cast throws ClassCastException. The
         * primitives are boxed on copy, so a copied builder starts with every required property
         * set.
         */
        public Builder(AttendeeSearchPresenterImpl.State source) {
            AttendeeSearchState state = (AttendeeSearchState) source;
            this.attendees = state.attendees;
            this.cursor = state.cursor;
            this.hasNext = state.hasNext;
            this.query = state.query;
            this.availableFilters = state.availableFilters;
            this.filter = state.filter;
            this.isLoadingMore = state.isLoadingMore;
            this.isRefreshing = state.isRefreshing;
            this.totalCount = state.totalCount;
            this.error = state.error;
        }

        /**
         * Required setters reject null at once with a NullPointerException that names the
         * property, instead of leaving it for build to report.
         */
        public AttendeeSearchPresenterImpl.State.Builder attendees(List<Attendee> attendees) {
            if (attendees == null) {
                throw new NullPointerException("Null attendees");
            } else {
                this.attendees = attendees;
                return this;
            }
        }

        public AttendeeSearchPresenterImpl.State.Builder availableFilters(AttendeeAvailableFilters availableFilters) {
            if (availableFilters == null) {
                throw new NullPointerException("Null availableFilters");
            } else {
                this.availableFilters = availableFilters;
                return this;
            }
        }

        public AttendeeSearchPresenterImpl.State build() {
            // Collects the name of each unset required property so that one exception lists them
            // all. For example, a new Builder given only attendees and query fails with "Missing
            // required properties: hasNext availableFilters filter isLoadingMore isRefreshing
            // totalCount". cursor and error are not checked.
            String missingProperties = "";
            if (this.attendees == null) {
                missingProperties = missingProperties + " attendees";
            }
            if (this.hasNext == null) {
                missingProperties += " hasNext";
            }
            if (this.query == null) {
                missingProperties += " query";
            }
            if (this.availableFilters == null) {
                missingProperties += " availableFilters";
            }
            if (this.filter == null) {
                missingProperties += " filter";
            }
            if (this.isLoadingMore == null) {
                missingProperties += " isLoadingMore";
            }
            if (this.isRefreshing == null) {
                missingProperties += " isRefreshing";
            }
            if (this.totalCount == null) {
                missingProperties += " totalCount";
            }
            if (!missingProperties.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperties);
            } else {
                return new AttendeeSearchState(this.attendees, this.cursor, this.hasNext, this.query, this.availableFilters,
                        this.filter, this.isLoadingMore, this.isRefreshing, this.totalCount, this.error);
            }
        }

        /**
         * cursor is optional, so null is accepted and clears it.
         */
        public AttendeeSearchPresenterImpl.State.Builder cursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        /**
         * error is optional, and null clears it.
         */
        public AttendeeSearchPresenterImpl.State.Builder error(Throwable error) {
            this.error = error;
            return this;
        }

        public AttendeeSearchPresenterImpl.State.Builder filter(AttendeeFilter filter) {
            if (filter == null) {
                throw new NullPointerException("Null filter");
            } else {
                this.filter = filter;
                return this;
            }
        }

        public AttendeeSearchPresenterImpl.State.Builder hasNext(boolean hasNext) {
            this.hasNext = hasNext;
            return this;
        }

        public AttendeeSearchPresenterImpl.State.Builder isLoadingMore(boolean isLoadingMore) {
            this.isLoadingMore = isLoadingMore;
            return this;
        }

        public AttendeeSearchPresenterImpl.State.Builder isRefreshing(boolean isRefreshing) {
            this.isRefreshing = isRefreshing;
            return this;
        }

        public AttendeeSearchPresenterImpl.State.Builder query(String query) {
            if (query == null) {
                throw new NullPointerException("Null query");
            } else {
                this.query = query;
                return this;
            }
        }

        public AttendeeSearchPresenterImpl.State.Builder totalCount(int totalCount) {
            this.totalCount = totalCount;
            return this;
        }
    }
}
