/*
 * Deferred screen-tracking entry that holds an activity, a screen name and a screen title, and
 * passes all three to the book's trackScreen when applied. Because it keeps a reference to the
 * activity, the activity stays reachable for as long as this action is held.
 */
package app.analytics.actions;

import android.app.Activity;

import com.brivivel.android.app.analytics.Logbook;

public final class ScreenTrackAction implements Logbook.Action {
    public final Activity activity;
    public final String screenName;
    public final String screenTitle;

    public ScreenTrackAction(Activity activity,
                             String screenName,
                             String screenTitle) {
        this.activity = activity;
        this.screenName = screenName;
        this.screenTitle = screenTitle;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.trackScreen(activity, screenName, screenTitle);
    }
}
