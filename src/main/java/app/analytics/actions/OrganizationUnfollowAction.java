/*
 * Deferred analytics entry that holds an organization id and, when applied to a book, logs that
 * the organization was unfollowed.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class OrganizationUnfollowAction implements Logbook.Action {
    public final String organizationId;

    public OrganizationUnfollowAction(String organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logOrganizationUnfollow(organizationId);
    }
}
