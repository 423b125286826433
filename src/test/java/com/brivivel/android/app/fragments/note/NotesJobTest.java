package com.brivivel.android.app.fragments.note;

import android.content.Intent;
import android.os.Bundle;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.NotesAdapter;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;

/**
 * A note kept about an attendee comes back in the notes screen, under the attendees' group, and
 * counts on the notes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {

    @Before
    public void serveTheApi() throws Exception {
        StandInApiServer.startWithDefaultData();
    }

    @Test
    public void aNoteWrittenAboutAnAttendeeIsReadBackInTheNotesScreen() throws Exception {
        final Intent intent = new Intent();
        BaseAppActivity.putArgs(intent, "conftgv0vh", null);
        final Bundle args = new Bundle();
        args.putString("appId", "conftgv0vh");
        intent.putExtra("fragmentName", NotesFragment.class.getName()).putExtra("fragmentArgs", args);
        final ModalActivity activity = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        final NotesFragment notes = (NotesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        final Attendee attendee = JsonUtils.buildObjectMapper().readValue("{\"id\":\"a1\",\"name\":\"Ada\"}", Attendee.class);
        final NoteBriefcase note = NoteBriefcase.create(notes.mBriefcaseEventId, attendee.getId(), "Ask about the talk");
        note.target = attendee;
        notes.mBriefcaseHelper.save(note);
        ShadowLooper.idleMainLooper();

        final List<Object> items = ((NotesAdapter) notes.mRecyclerView.getAdapter()).getItems();
        assertEquals(2, items.size());
        assertEquals("Ask about the talk", ((NoteBriefcase) items.get(1)).attrs().text());
        assertEquals(Integer.valueOf(1), notes.getCountsObservable().toBlocking().first());
    }
}
