/*
 * Shows or hides the social fragment's posts layout according to a Boolean, and attaches a
 * SponsoredPostsClickListener to that layout.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.fragments.guide.SocialDetailsFragment;

import rx.functions.Action1;

public final class SocialPostsVisibilityAction implements Action1 {
    public final SocialDetailsFragment fragment;

    public SocialPostsVisibilityAction(SocialDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object show) {
        Boolean visible = (Boolean) show;
        fragment.mPostsLayout.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
        // A new listener is set on every call, even when the layout is hidden, and it replaces any
        // earlier one.
        fragment.mPostsLayout.setOnClickListener(new SponsoredPostsClickListener(fragment));
    }
}
