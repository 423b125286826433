package com.brivivel.android.app.fragments.note;

import android.app.Activity;
import android.widget.EditText;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivivel.android.app.fragments.bookmarks.BookmarkSyncJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Notes: a note begun on a speaker's screen is tagged instead with another speaker, whom
 * the tag search finds; the notes page lists it, and it opens, is edited and, selected by a long
 * tap, removed. The stand-in keeps each change.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditJobTest {

    @Test
    public void aNoteIsTaggedEditedAndRemoved() throws Exception {
        MainActivity main = start(data -> { });
        Activity speaker = openSpeaker(main, "Grace Hopper");
        menu(speaker, R.id.toolbar, R.id.menu_notes);
        Activity note = shown(speaker);
        note.findViewById(R.id.tags_view).performClick();
        type(note, R.id.tag_view, "Somerville");
        row(note, "Mary Somerville").performClick();
        type(note, R.id.message, "Ask about engines");
        row(note, "Save").performClick();
        String id = saved("\"sp-mary\"", "Ask about engines").path("id").asText();

        Activity notes = drawer(main, "Favorites");
        row(notes, "Notes").performClick();
        row(notes, "Ask about engines").performClick();
        Activity view = shown(notes);
        row(view, "Edit note").performClick();
        assertEquals("Ask about engines", type(view, R.id.message, "Ask about her engine"));
        row(view, "Save").performClick();
        assertEquals(id, saved("Ask about her engine").path("id").asText());
        assertNotNull(row(view, "Ask about her engine"));

        row(notes, "Ask about her engine").performLongClick();
        row(notes, "Delete").performClick();
        assertEquals(id, saved("\"hidden\":true").path("id").asText());
        assertNull(row(notes, "Ask about her engine"));
    }

    /** Types the text into the screen's field; answers what the field held. */
    private static String type(Activity screen, int field, String text) throws Exception {
        EditText edit = StartRoutingTest.settle(screen).findViewById(field);
        String held = edit.getText().toString();
        edit.setText(text);
        return held;
    }
}
