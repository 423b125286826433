/*
 * Orders briefcases by ascending revision, using the natural order of the rev() values.
 */
package app.data.epics;

import com.brivivel.android.app.model.briefcase.Briefcase;

import java.util.Comparator;

public final class BriefcaseRevComparator implements Comparator<Briefcase> {

    public static final BriefcaseRevComparator instance = new BriefcaseRevComparator();

    @Override
    public int compare(Briefcase lhs, Briefcase rhs) {
        // A left-hand briefcase with a null rev throws NullPointerException.
        return lhs.rev().compareTo(rhs.rev());
    }
}
