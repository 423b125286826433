package app.adapters.attendees;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.android.app.fragments.attendees.AttendeeSortingItem;
import com.brivivel.conftgv0vh.R;
import kotlin.jvm.internal.Intrinsics;

public final class AttendeeBottomMenuAdapter extends AbstractBottomSheetMenuAdapter<AttendeeSortingItem, AttendeeSortingViewHolder> {

    @Override
    public AttendeeSortingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself. Every view type gets
        // an AttendeeSortingViewHolder.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_bottom_menu, viewGroup, false);
        return new AttendeeSortingViewHolder(inflate);
    }
}
