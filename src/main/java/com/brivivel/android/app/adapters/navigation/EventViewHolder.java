/*
 * Binds an event to a navigation row. The card's name goes into the text view, and its icon loads
 * asynchronously through the shared Picasso instance, with a placeholder shown while loading and
 * on failure.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.RequestCreator;

import com.brivivel.android.app.eventicon.EventIconUrlFunc;

public class EventViewHolder extends AbstractNavigationViewHolder<Event> {

    public static final int VIEW_TYPE = 0;
    public static final int INIT_MARKER = 0;

    @BindView(R.id.icon) public ImageView icon;
    @BindView(R.id.name) public TextView name;

    public EventViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindData(Event data) {
        EventCard eventCard = data.card();

        name.setText(eventCard.name());

        RequestCreator iconRequest = PicassoProvider.get()
                .load((String) Utils.nullSafe(new EventIconUrlFunc(eventCard)));

        iconRequest.placeholder(R.drawable.placeholder_event);
        iconRequest.error(R.drawable.placeholder_event);
        // fit() scales the image to the ImageView's measured size, so the request waits until the
        // view has been laid out.
        iconRequest.fit();
        // With a null callback, the success or failure of the load is not reported back.
        iconRequest.into(icon, null);
    }
}
