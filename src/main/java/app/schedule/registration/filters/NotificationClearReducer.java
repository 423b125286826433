/*
 * Reduces a list of briefcases to a map from each event to the greatest cleared version seen for
 * it. Only NotificationClearBriefcase entries count, and any other briefcase is skipped. Later
 * entries overwrite earlier ones only when their version sorts equal or higher.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public final class NotificationClearReducer implements Func1 {
    public static final NotificationClearReducer INSTANCE = new NotificationClearReducer();

    @Override
    public final Object call(Object briefcases) {
        Map hashMap = new HashMap();
        for (Briefcase briefcase : (List<Briefcase>) briefcases) {
            if (briefcase instanceof NotificationClearBriefcase) {
                NotificationClearBriefcase.NotificationClearAttrs attrs = ((NotificationClearBriefcase) briefcase).attrs();
                // Keep the highest cleared version per event
                String version = (String) hashMap.get(attrs.event());
                // When Utils.isEmpty reports no stored version, the incoming one is taken.
                // Otherwise the incoming one wins on a tie or when it sorts higher as a String.
                if (Utils.isEmpty(version)) {
                    version = attrs.version();
                } else if (version.compareTo(attrs.version()) <= 0) {
                    version = attrs.version();
                }
                // The comparison is lexicographic: a stored "b" beats an incoming "a", and "9"
                // outranks "10". When the chosen version counts as empty, the event's key is
                // removed.
                if (Utils.isEmpty(version)) {
                    hashMap.remove(attrs.event());
                } else {
                    hashMap.put(attrs.event(), version);
                }
            }
        }
        return hashMap;
    }
}
