/*
 * Bottom-sheet menu adapter for player view-mode items. Each row is inflated from the same
 * bottom-menu item layout that SettingsBottomMenuAdapter uses and is wrapped in a
 * ViewModeViewHolder. viewType is ignored, so all rows share one layout.
 */
package app.menu.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.android.app.fragments.schedule.stream.PlayerViewModeItem;
import com.brivivel.conftgv0vh.R;

public final class BottomMenuAdapter extends AbstractBottomSheetMenuAdapter<PlayerViewModeItem, ViewModeViewHolder> {
    @Override
    public ViewModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_bottom_menu, parent, false);
        return new ViewModeViewHolder(view);
    }
}
