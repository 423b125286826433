/*
 * Builds the rows of a bottom-sheet menu of attendee mode items. It reuses the same bottom menu
 * row layout as the sorting menu but creates mode view holders.
 */
package app.adapters.attendees;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.android.app.fragments.attendees.AttendeeModeItem;
import com.brivivel.conftgv0vh.R;
import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardBottomMenuAdapter extends AbstractBottomSheetMenuAdapter<AttendeeModeItem, AttendeeModeViewHolder> {

    @Override
    public AttendeeModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attachToRoot leaves the row detached, because RecyclerView adds each
        // holder's view to the parent itself.
        return new AttendeeModeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_bottom_menu, parent, false));
    }
}
