/*
 * Orders Advertisement objects by comparing their rev() values with that value's compareTo,
 * ascending; one stateless INSTANCE serves every caller.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.model.ads.Advertisement;

import java.util.Comparator;

public final class AdRevComparator implements Comparator {
    public static final AdRevComparator INSTANCE = new AdRevComparator();

    @Override
    public final int compare(Object obj, Object other) {
        return ((Advertisement) obj).rev().compareTo(((Advertisement) other).rev());
    }
}
