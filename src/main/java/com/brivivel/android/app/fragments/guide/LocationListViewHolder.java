package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brivivel.android.app.R;

/**
 * The details screen's section that lists the interactive-map booths of its item.
 */
public class LocationListViewHolder {

    public final Context context;

    public @BindView(R.id.maps_layout) LinearLayout mMapsLayout;

    public LocationListViewHolder(Context context) {
        this.context = context;
    }
}
