/*
 * Every switch ends in switchContent(SwitcherParams), which hands the params to the dispatcher
 * along with this instance's context switcher. The two overloads only build those params first.
 */
package com.brivivel.android.app.ui.navigation;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.ui.navigation.transition.TransitionParams;

import app.navigation.switcher.ActivityContextSwitcher;
import app.navigation.switcher.FragmentContextSwitcher;

/**
 * Switches content through the dispatcher, from an activity or, so that results come back to it,
 * from a fragment.
 */
public class ContentSwitcherImpl implements ContentSwitcher {

    public final ContentDispatcher dispatcher;
    /**
     * Decides whether the new fragment is shown from an activity or from a fragment; the factory
     * used fixes it per instance.
     */
    public final AndroidContextSwitcher contextSwitcher;

    public ContentSwitcherImpl(ContentDispatcher dispatcher, AndroidContextSwitcher contextSwitcher) {
        this.dispatcher = dispatcher;
        this.contextSwitcher = contextSwitcher;
    }

    public static ContentSwitcher fromActivity(ContentDispatcher dispatcher, BaseAppActivity activity) {
        return new ContentSwitcherImpl(dispatcher, new ActivityContextSwitcher(activity));
    }

    public static ContentSwitcher fromFragment(ContentDispatcher dispatcher, BaseAppFragment fragment) {
        return new ContentSwitcherImpl(dispatcher, new FragmentContextSwitcher(fragment));
    }

    @Override
    public <Params extends ContentParams> void switchContent(SwitcherParams<Params> params) {
        // A screen the dispatcher cannot find or build is logged there, and nothing is shown.
        dispatcher.switchContent(params, contextSwitcher);
    }

    @Override
    public <Params extends ContentParams> void switchContentForResult(ContentType<Params> contentType, Params params, int requestCode) {
        // The request code travels with an activity transition built here.
        switchContent(SwitcherParams.create(contentType, params, TransitionParams.buildActivityTransition().build(), requestCode));
    }

    @Override
    public <Params extends ContentParams> void switchContent(ContentType<Params> contentType, Params params) {
        // Uses the create form that takes no transition or request code.
        switchContent(SwitcherParams.create(contentType, params));
    }
}
