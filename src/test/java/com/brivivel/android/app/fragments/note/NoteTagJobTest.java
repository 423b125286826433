package com.brivivel.android.app.fragments.note;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A note's tag (H3): the new note about one speaker is tagged instead with another guide item, which
 * the tag search finds by its name, and the note is kept about that item.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteTagJobTest {

    @Test
    public void aNoteIsTaggedWithAGuideItemPickedBySearch() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode speakers = StartRoutingTest.newSnapshot(data).withArray("features").addObject()
                .put("type", "speakers").put("id", "f-speakers").put("name", "Speakers");
        speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-grace")
                .put("firstName", "Grace").put("lastName", "Hopper");
        speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-ada")
                .put("firstName", "Ada").put("lastName", "Lovelace");
        StartRoutingTest.route(data);

        Intent intent = new Intent();
        BaseAppActivity.putArgs(intent, "conftgv0vh", null);
        Bundle args = new Bundle();
        args.putString("appId", "conftgv0vh");
        args.putString("targetId", "sp-grace");
        intent.putExtra("fragmentName", NewNoteFragment.class.getName()).putExtra("fragmentArgs", args);
        ModalActivity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        NewNoteFragment note = (NewNoteFragment) current(screen);
        LoginJobTest.idle();

        note.mTagsView.performClick();
        LoginJobTest.idle();
        AddTagFragment addTag = (AddTagFragment) current(screen);
        ((EditText) addTag.requireView().findViewById(R.id.tag_view)).setText("Lovelace");
        RecyclerView results = addTag.recyclerView;
        RecyclerView.ViewHolder found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            LoginJobTest.idle();
            results.measure(0, 0);
            results.layout(0, 0, 1080, 1920);
            found = results.getAdapter() != null && results.getAdapter().getItemCount() > 0
                    ? results.findViewHolderForAdapterPosition(results.getAdapter().getItemCount() - 1) : null;
        }
        assertTrue("the search finds nothing", found != null);
        found.itemView.performClick();
        LoginJobTest.idle();

        assertTrue(current(screen) instanceof NewNoteFragment);
        assertEquals("sp-ada", note.targetId);
        note.mMessageEditText.setText("Ask about engines");
        note.saveNote();
        LoginJobTest.idle();
        NoteBriefcase kept = null;
        for (Briefcase briefcase : note.mBriefcaseHelper.getBriefcases()) {
            kept = briefcase instanceof NoteBriefcase ? (NoteBriefcase) briefcase : kept;
        }
        assertEquals("sp-ada", kept.getTargetId());
        assertEquals("Ask about engines", kept.attrs().text());
    }

    private static Fragment current(ModalActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
