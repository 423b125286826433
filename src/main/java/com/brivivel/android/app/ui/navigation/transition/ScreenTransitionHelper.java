/*
 * Turns a fragment and its transition params into what shows it: for a new activity, an intent to
 * the chosen host and an options bundle for scene transitions; for an in-place show, a fragment
 * transaction with shared elements and a back stack entry. Window transitions are queued in
 * ActivityTransitionQueue for the showing activity to take. Neither method starts or commits
 * anything; the caller still starts the intent or commits the transaction.
 */
package com.brivivel.android.app.ui.navigation.transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;

/**
 * Puts a fragment in its host activity or in a fragment transaction, with the transitions that the
 * params ask for.
 */
public final class ScreenTransitionHelper {

    /**
     * The fragment picks its host: full screen (rotating by itself when the params say so), modal
     * with a plain toolbar, or else a details screen in the event's modal activity.
     */
    public static Pair<Intent, Bundle> applyTransitionParams(BaseAppActivity activity, BaseFragment fragment,
                                                             ActivityTransitionParams params) {
        // A non-null event id in the params wins over the activity's own; for example, null in the
        // params keeps activity.eventId.
        final String eventId = params.eventId != null ? params.eventId : activity.eventId;
        final Intent intent;
        if (fragment.startInFullscreenMode()) {
            intent = params.orientationHandle
                    ? FullscreenOrientationControlActivity.intent(activity, activity.appId, eventId, fragment)
                    : FullScreenActivity.intent(activity, activity.appId, eventId, fragment);
        } else if (fragment.startInModalMode()) {
            intent = ModalActivity.intent(activity, activity.appId, eventId, fragment);
        } else {
            intent = ModalEventActivity.intent(activity, activity.appId, eventId, fragment);
        }

        Bundle options = null;
        if (params.hasWindowTransitions()) {
            // Queued here, before the start, for the activity that shows the screen to take and
            // apply.
            ActivityTransitionQueue.getInstance().add(new PendingWindowTransition(params));
            @SuppressWarnings("unchecked")
            final Pair<View, String>[] sharedElements = params.sharedElements.toArray(new Pair[0]);
            // With no shared elements the array is empty and the bundle still asks for a scene
            // transition; without any window transitions, options stays null.
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
        }
        return Pair.create(intent, options);
    }

    public static FragmentTransaction applyTransitionParams(BaseAppActivity activity, BaseFragment fragment,
                                                            FragmentTransitionParams params) {
        // The transitions are set on the fragment before the transaction is built, and null values
        // leave it with none.
        fragment.setEnterTransition(params.enterTransition);
        fragment.setSharedElementEnterTransition(params.sharedElementEnterTransition);

        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Pair<View, String> sharedElement : params.sharedElements) {
            transaction.addSharedElement(sharedElement.first, sharedElement.second);
        }
        // A null name adds an unnamed back stack entry, so pressing back undoes this transaction.
        transaction.addToBackStack(null);
        return transaction;
    }
}
