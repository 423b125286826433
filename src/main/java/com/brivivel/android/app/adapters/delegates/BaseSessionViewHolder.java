package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivel.android.app.widget.TracksStrokesView;

/**
 * A session row: title, time and place, track colours and the bookmark button. Layouts that show
 * start and end times apart have the two time views; the others show the times in the description.
 */
public class BaseSessionViewHolder extends BaseFollowableViewHolder {

    @Nullable
    public View vContainer;

    public TextView titleTextView;

    public TextView descriptionTextView;

    public TracksStrokesView tracksView;

    @Nullable
    public TextView startTimeView;

    @Nullable
    public TextView endTimeView;

    public BaseSessionViewHolder(View itemView) {
        super(itemView);
    }
}
