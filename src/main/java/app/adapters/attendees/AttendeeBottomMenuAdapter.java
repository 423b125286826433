/*
 * Builds the rows of a bottom-sheet menu of attendee sorting items. The base adapter class
 * supplies the rest of the adapter's behavior, so this subclass only inflates the shared bottom
 * menu row for each holder.
 */
package app.adapters.attendees;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.android.app.fragments.attendees.AttendeeSortingItem;
import com.brivivel.conftgv0vh.R;
import kotlin.jvm.internal.Intrinsics;

public final class AttendeeBottomMenuAdapter extends AbstractBottomSheetMenuAdapter<AttendeeSortingItem, AttendeeSortingViewHolder> {

    @Override
    public AttendeeSortingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attachToRoot leaves the row detached, because RecyclerView adds each
        // holder's view to the parent itself.
        return new AttendeeSortingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_bottom_menu, parent, false));
    }
}
