/*
 * RecyclerView adapter for a bottom sheet menu of ReminderItem rows; it only supplies view
 * creation, inflating each row and wrapping it in a ReminderViewHolder.
 */
package app.fragments.schedule.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.brivivel.android.app.fragments.schedule.ReminderItem;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.conftgv0vh.R;

public final class TicketBottomSheetMenuAdapter extends AbstractBottomSheetMenuAdapter<ReminderItem, ReminderViewHolder> {
    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and passing the
        // parent still gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_bottom_menu, parent, false);
        return new ReminderViewHolder(view);
    }
}
