/*
 * Tests whether a candidate group's first photo is SENT and has the same id as some photo in the
 * stored group.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.providers.timeline.SendingStatus;

import rx.functions.Func1;

public final class GroupContainsSentPhoto implements Func1<TimeLineDisplayGroup, Boolean> {
    public final TimeLineDisplayGroup group;

    public GroupContainsSentPhoto(TimeLineDisplayGroup group) {
        this.group = group;
    }

    @Override
    public Boolean call(TimeLineDisplayGroup timeLineDisplayGroup) {
        // If the stored group has no photos, the loop never runs and the result is false without
        // reading the candidate; otherwise the candidate needs at least one photo.
        for (TimeLinePhoto photo : this.group.entry) {
            if (photo.id.equals(timeLineDisplayGroup.entry.get(0).id)
                    && timeLineDisplayGroup.entry.get(0).status == SendingStatus.SENT) {
                return true;
            }
        }
        return false;
    }
}
