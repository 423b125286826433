/*
 * Marks timeline entries whose ids are in the hidden set as hidden, changing the entries in place
 * and returning the same list it was given.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;

import java.util.List;
import java.util.Set;

import rx.functions.Func2;

public final class HiddenMarker implements Func2<List<AbstractTimeLineContentItem>, Set<String>, List<AbstractTimeLineContentItem>> {
    public static final HiddenMarker INSTANCE = new HiddenMarker();

    @Override
    public List<AbstractTimeLineContentItem> call(List<AbstractTimeLineContentItem> timeLineContentItems, Set<String> hiddenIds) {
        // An empty set skips the whole pass, so no entry is touched and the list comes back as is.
        if (!hiddenIds.isEmpty()) {
            for (AbstractTimeLineContentItem item : timeLineContentItems) {
                //if item is not a group - just mark its content hidden
                if (!(item instanceof TimeLineDisplayGroup)) {
                    if (hiddenIds.contains(item.getContent().id)) {
                        AbstractTimeLineContentEntry i = item.getContent();
                        // hidden is replaced by hidden.withStatus(true); e.g. with the set {"p1"},
                        // a post whose content id is "p1" is marked and one with "p2" is left
                        // alone.
                        i.hidden = i.hidden.withStatus(true);
                    }
                } else {
                    //if item is group -> process groups values
                    TimeLineDisplayGroup group = (TimeLineDisplayGroup) item;
                    // For a group, only each photo's id is checked, so some photos in a group can
                    // be hidden while others are not.
                    for (TimeLinePhoto photo : group.entry) {
                        if (hiddenIds.contains(photo.id)) {
                            AbstractTimeLineContentEntry entry = photo.entry;
                            entry.hidden = entry.hidden.withStatus(true);
                        }
                    }
                }
            }
        }

        return timeLineContentItems;
    }
}
