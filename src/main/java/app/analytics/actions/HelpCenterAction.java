/*
 * Deferred analytics entry that holds an action string and, when applied to a book, logs it as a
 * help center action.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class HelpCenterAction implements Logbook.Action {
    public final String action;

    public HelpCenterAction(String action) {
        this.action = action;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logHelpCenterAction(action);
    }
}
