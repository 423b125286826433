package app.data.epics;

import com.brivivel.android.app.persistance.Persister;

import java.util.List;

import rx.Completable;
import rx.functions.Func1;

/**
 * Each emitted briefcase list is saved under the BRIEFCASES key, exactly as received, with no
 * filtering or merging.
 */
public final class SaveBriefcasesMapper implements Func1 {
    public final Persister persister;

    @Override
    public Object call(Object o) {
        Persister persister = this.persister;
        List briefcases = (List) o;
        return Completable
                .b(new s.n_2(new SaveBriefcasesAction(persister, briefcases)))
                .j(s.c0.a.c())
                .g()
                .l();
    }

    public SaveBriefcasesMapper(Persister persister) {
        this.persister = persister;
    }
}
