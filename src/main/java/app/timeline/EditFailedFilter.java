/*
 * Returns true only for content edit actions whose status is FAILED, for use as a filter
 * predicate.
 */
package app.timeline;

import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.SendingStatus;

import rx.functions.Func1;

public final class EditFailedFilter implements Func1<ContentEditAction, Boolean> {
    public static final EditFailedFilter INSTANCE = new EditFailedFilter();

    @Override
    public Boolean call(ContentEditAction action) {
        return action.status == SendingStatus.FAILED;
    }
}
