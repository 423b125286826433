/*
 * DiffUtil callback for the recommendations adapter: sessions match by id, and a matched session
 * counts as unchanged only when the adapter's remembered bookmarked ids and the reminder
 * controller agree on its bookmark state.
 */
package app.fragments.schedule.listeners;

import androidx.recyclerview.widget.DiffUtil;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.schedule.SessionRecommendationsAdapter;
import com.brivivel.android.app.model.features.items.Session;

import java.util.List;

public class SessionRecommendationsDiffCallback extends DiffUtil.Callback {

    public final List oldList;
    public final List newList;
    public final SessionRecommendationsAdapter adapter;

    public SessionRecommendationsDiffCallback(SessionRecommendationsAdapter adapter, List oldList, List newList) {
        this.adapter = adapter;
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Unchecked casts: every element must be a Session, and a null id throws.
        return ((Session) oldList.get(oldItemPosition)).id().equals(((Session) newList.get(newItemPosition)).id());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // When the list shrinks from two items to one, the remaining item is always treated as changed
        if (getOldListSize() == 2 && getNewListSize() == 1 && newItemPosition == 0) {
            return false;
        }
        // e.g. an old session whose id is in bookmarkedIds but which the controller no longer
        // reports as bookmarked gives true == false, so it is redrawn.
        return adapter.bookmarkedIds.contains(((Session) oldList.get(oldItemPosition)).id()) ==
                adapter.reminderController.isBookmarked((Bookmarkable) newList.get(newItemPosition));
    }
}
