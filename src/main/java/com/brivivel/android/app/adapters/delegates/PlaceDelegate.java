/*
 * Shows Place items in a list as rows with a name, an address, a group pin icon and a bookmark
 * control. onCreateViewHolder inflates the row with the stored context, and bindItem fills it on
 * each bind, ending with the base class's bookmark binding. The constructor is private, so the two
 * factory methods are the only way to build one.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;

public class PlaceDelegate extends BaseFollowableDelegate {

    public static class PlaceViewHolder extends BaseFollowableViewHolder {
        @BindView(R.id.name_text_view)
        public TextView nameTextView;
        @BindView(R.id.address_text_view)
        public TextView addressTextView;

        @BindView(R.id.map_pin)
        public ImageView mapPin;

        public PlaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;

    public static PlaceDelegate create(Context context) {
        // Short form with no controller and no bookmark.
        return create(context, null, false);
    }

    public static PlaceDelegate create(
        Context context,
        FollowBookmarkController controller,
        boolean showBookmark) {
        return new PlaceDelegate(context, controller, showBookmark);
    }

    private PlaceDelegate(Context context, FollowBookmarkController controller, boolean showBookmark) {
        super(Place.class, controller, showBookmark);
        this.context = context;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object o) {
        PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
        Place item = (Place) o;

        Utils.setValueOrHide(item.name(), viewHolder.nameTextView);
        Utils.setValueOrHide(item.address(), viewHolder.addressTextView);
        // getGroupIcon gives a drawable resource id, which is resolved through the delegate's
        // context. The pin is set on every bind, so a recycled row never keeps an earlier item's
        // icon.
        viewHolder.mapPin.setImageDrawable(context.getResources().getDrawable(item.getGroupIcon()));

        bindBookmark(viewHolder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new PlaceViewHolder(layoutInflater.inflate(R.layout.adapter_item_place, parent, false));
    }
}
