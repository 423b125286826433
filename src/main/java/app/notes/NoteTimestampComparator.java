package app.notes;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;

import rx.functions.Func2;

public final class NoteTimestampComparator implements Func2 {
    public static final NoteTimestampComparator instance = new NoteTimestampComparator();

    @Override
    public final Object call(Object o, Object o1) {
        Briefcase briefcase = (NoteBriefcase) o;
        Briefcase briefcase1 = (NoteBriefcase) o1;
        // Positive when o1 is later: o at 100 and o1 at 250 give a positive result, so later notes order first.
        return Long.compare(briefcase1.timestamp(), briefcase.timestamp());
    }
}
