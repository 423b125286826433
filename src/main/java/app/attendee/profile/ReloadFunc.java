/*
 * Reloads config, app settings and conversation permissions, then returns the badge-tags dataset
 * update with errors replaced through onErrorReturn, so a failed tag update does not end the
 * stream.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.Observable;
import rx.functions.Func1;

public final class ReloadFunc implements Func1<Void, Observable<?>> {

    public final AttendeeProfileFragment fragment;

    public ReloadFunc(AttendeeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<?> call(Void aVoid) {
        // These three reloads run as soon as call is invoked, before anyone subscribes to the
        // returned Observable.
        fragment.configProvider.reload();
        fragment.appSettingsProvider.reload();
        fragment.conversationsProvider.reloadPermissions();
        return fragment.mBadgeTagsReactiveDataset.update().onErrorReturn(NullOnError.instance);
    }
}
