/*
 * Deferred analytics entry that holds a menu item label and, when applied to a book, logs it as a
 * settings menu click.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class SettingsMenuClickAction implements Logbook.Action {
    public final String menuItem;

    public SettingsMenuClickAction(String menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logSettingsMenuClick(menuItem);
    }
}
