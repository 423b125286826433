/*
 * Shows or hides the badge avatar on the timeline depending on the emitted profile.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.ProfileUtils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class TimelineProfileBadgeAction implements Action1<Profile> {
    public final TimeLineFragment fragment;

    public TimelineProfileBadgeAction(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The null check comes first so the later calls never run on a null profile, and the icon
     * check runs last, after verification and completeness pass. When shown, the badge loads into
     * the photo view resized to the post avatar dimension; otherwise the view becomes GONE and
     * also gives up its layout space.
     */
    @Override
    public final void call(Profile profile) {
        // Show the badge avatar only for a complete, non-unverified profile that has an icon
        if (profile != null && profile.verified() != ProfileUtils.EmailVerified.unverified && profile.isComplete()
                && !TextUtils.isEmpty(profile.badge().attrs().icon())) {
            fragment.photo.setVisibility(View.VISIBLE);
            AvatarLoader.with(fragment.getActivity()).forItem(profile.badge())
                    .resizeDimen(R.dimen.post_message_avatar_size)
                    .into(fragment.photo);
        } else {
            fragment.photo.setVisibility(View.GONE);
        }
    }
}
