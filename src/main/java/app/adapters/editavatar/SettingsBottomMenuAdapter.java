/*
 * Bottom-sheet menu adapter for edit-avatar items. It builds each row by inflating the bottom-menu
 * item layout and wrapping it in an EditAvatarViewHolder. Only view holder creation is overridden
 * here.
 */
package app.adapters.editavatar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.android.app.fragments.settings.EditAvatarItem;
import com.brivivel.conftgv0vh.R;

public final class SettingsBottomMenuAdapter extends AbstractBottomSheetMenuAdapter<EditAvatarItem, EditAvatarViewHolder> {
    @Override
    public EditAvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_bottom_menu, parent, false);
        return new EditAvatarViewHolder(view);
    }
}
