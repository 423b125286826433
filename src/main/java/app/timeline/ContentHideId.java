/*
 * Maps a content-hide briefcase to the content id in its attrs, for ContentHideIdsCollector's set
 * of hidden ids.
 */
package app.timeline;

import com.brivivel.android.app.model.briefcase.ContentHideBriefcase;

import rx.functions.Func1;

public final class ContentHideId implements Func1<ContentHideBriefcase, String> {
    public static final ContentHideId INSTANCE = new ContentHideId();

    @Override
    public String call(ContentHideBriefcase briefcase) {
        return briefcase.attrs().contentId();
    }
}
