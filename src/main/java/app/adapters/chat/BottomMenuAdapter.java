/*
 * Creates every bottom-sheet menu row, whatever its view type, by inflating
 * adapter_item_bottom_menu and wrapping it in a ChatSelectorViewHolder.
 */
package app.adapters.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.conftgv0vh.R;

public final class BottomMenuAdapter extends AbstractBottomSheetMenuAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself, while the parent
        // still resolves layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_bottom_menu, parent, false);
        return new ChatSelectorViewHolder(view);
    }
}
