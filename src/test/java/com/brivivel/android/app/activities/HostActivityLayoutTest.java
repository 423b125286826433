package com.brivivel.android.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The modal host inflates its layout, its binding finds the toolbar and the content frame, and the
 * screen named in the intent lands in that frame under a visible toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class HostActivityLayoutTest {

    public static class PlainFragment extends BaseAppFragment {
        @Override
        public boolean shouldTrackScreen() {
            return false;
        }
    }

    /** The app's stage loads its configuration from the stand-in API server on this machine. */
    @Before
    public void serveTheApi() throws Exception {
        StandInApiServer.startWithDefaultData();
    }

    @Test
    public void modalActivityBindsItsToolbarAndShowsTheScreenInItsFrame() {
        final Intent intent = new Intent();
        BaseAppActivity.putArgs(intent, "conftgv0vh", null);
        intent.putExtra("fragmentName", PlainFragment.class.getName()).putExtra("fragmentArgs", new Bundle());

        final ModalActivity activity = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        assertSame(activity.findViewById(R.id.activity_toolbar), activity.mToolbar);
        assertSame(activity.mToolbar, activity.getToolbar());
        assertEquals(View.VISIBLE, activity.mToolbar.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PlainFragment);
    }
}
