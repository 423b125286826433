/*
 * Validates paging arguments: page must be from 1 to 10 inclusive and pageSize positive, so page
 * 11 or pageSize 0 gives false.
 */
package app.attendee.profile;

import rx.functions.Func0;

public final class PageRangeCheck implements Func0<Boolean> {

    public final int page;
    public final int pageSize;

    public PageRangeCheck(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Boolean call() {
        return page > 0 && page <= 10 && pageSize > 0;
    }
}
