/*
 * Stores a new timeline title in shared preferences under "timeline_title" and asks the activity
 * to set up its title again.
 */
package app.listeners;

import com.brivivel.android.app.fragments.TimeLineFragment;

import rx.functions.Action1;

import timber.log.Timber;

public final class TimelineTitleAction implements Action1<String> {
    public final TimeLineFragment fragment;

    public TimelineTitleAction(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(String title) {
        Timber.d("Title %s", new Object[]{title});
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the stored title can already be read when setupTitle runs.
        fragment.getBaseActivity().getAppStageComponent()
                .getSharedPreferences()
                .edit()
                .putString("timeline_title", title)
                .apply();
        fragment.getBaseActivity().setupTitle(fragment);
    }
}
