/*
 * Bottom-sheet menu adapter for bookmark filter items; it only supplies view holders, each
 * inflated from adapter_item_bottom_menu, and leaves the rest to AbstractBottomSheetMenuAdapter.
 */
package app.adapters.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.brivivel.android.app.fragments.bookmarks.BookmarksFilterItem;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter;
import com.brivivel.conftgv0vh.R;

public final class BottomMenuAdapter extends AbstractBottomSheetMenuAdapter<BookmarksFilterItem, BookmarksFilterViewHolder> {

    @Override
    public BookmarksFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; viewType is
        // ignored, so every row uses one layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_bottom_menu, parent, false);
        return new BookmarksFilterViewHolder(view);
    }
}
