/*
 * On a successful edit, marks the stored action as SENT and records the new revision.
 */
package app.timeline;

import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.SendingStatus;

import rx.functions.Action1;

public final class EditSuccessHandler implements Action1<String[]> {
    public final ContentEditAction action;

    public EditSuccessHandler(ContentEditAction action) {
        this.action = action;
    }

    @Override
    public void call(String[] newIdRev) {
        action.status = SendingStatus.SENT;
        // Only index 1 is read, so the array needs at least two elements; index 0 is ignored here.
        action.rev = newIdRev[1];
    }
}
