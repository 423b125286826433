/*
 * Rx function that wraps a list in a new FakeAttendeeFeature, together with the captured hub
 * settings and the fragment's activity.
 */
package app.notes;

import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.settings.HubSettings;

import java.util.List;

import rx.functions.Func1;

public final class NoteAttendeeFeatureFunc implements Func1 {
    public final NotesFragment fragment;
    public final HubSettings hubSettings;

    @Override
    public final Object call(Object o) {
        List list = (List) o;
        // getActivity is read on each call, not at construction; once the fragment is detached it
        // returns null.
        return new FakeAttendeeFeature(list, this.hubSettings, this.fragment.getActivity());
    }

    public NoteAttendeeFeatureFunc(NotesFragment fragment, HubSettings hubSettings) {
        this.fragment = fragment;
        this.hubSettings = hubSettings;
    }
}
