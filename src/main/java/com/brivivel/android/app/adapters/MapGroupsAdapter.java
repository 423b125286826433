/*
 * Lists map groups as filter rows keyed by group id, with checked state kept by
 * CheckableFilterAdapter in the given key set. View type 1 gets a plain padded filter row and any
 * other type a row with the group's pin icon. Binding sets the name on both kinds of row and the
 * icon only on pin rows.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.base.CheckableFilterAdapter;
import com.brivivel.android.app.adapters.base.FilterViewHolder;
import com.brivivel.android.app.model.features.items.Group;

import java.util.Set;

public class MapGroupsAdapter extends CheckableFilterAdapter {
    public MapGroupsAdapter(Context context, Set<String> checkedKeys) {
        super(context, checkedKeys);
    }

    public static class GroupPinViewHolder extends FilterViewHolder {
        @BindView(R.id.groupPin) public ImageView groupPin;

        public GroupPinViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public String getFilterKey(Object item) {
        // The group id is the key stored in and looked up from the checked-key set.
        return ((Group) item).id();
    }

    @Override
    public boolean isCheckable(Object obj) {
        // True only for the group whose id is exactly "id_all".
        return "id_all".equals(((Group) obj).id());
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The plain row gets the small margin as padding on all four sides.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_filter, parent, false);
            view.setPadding(padding, padding, padding, padding);
            return new FilterViewHolder(view);
        } else {
            return new GroupPinViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_group, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // The base class binds first; the name and, for pin rows, the drawable from iconId are
        // then set on top.
        super.onBindViewHolder(holder, position);
        Group group = ((Group) getItem(position));
        holder.setText(group.name());
        if (holder instanceof GroupPinViewHolder) {
            ((GroupPinViewHolder) holder).groupPin
                    .setImageDrawable(context.getResources().getDrawable(group.iconId()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This untyped overload casts, which throws for any holder that is not a FilterViewHolder.
        onBindViewHolder((FilterViewHolder) holder, position);
    }
}
