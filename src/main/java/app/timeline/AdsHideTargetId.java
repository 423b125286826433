/*
 * Maps an ads-hide briefcase to the target id in its attrs; HideBriefcaseIdsCollector uses it to
 * gather hidden ad targets.
 */
package app.timeline;

import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;

import rx.functions.Func1;

public final class AdsHideTargetId implements Func1<AdsHideBriefcase, String> {
    public static final AdsHideTargetId INSTANCE = new AdsHideTargetId();

    @Override
    public String call(AdsHideBriefcase briefcase) {
        return briefcase.attrs().targetId();
    }
}
