/*
 * Base adapter delegate for event card rows whose list layout is defined by the caller. Three
 * Func2 callbacks take the whole item list and a position: one says whether the row belongs to
 * this delegate, one extracts its EventCard, and one says whether the card is suggested.
 * onBindViewHolder fills the name, date span and icon, sets the visibility of the checkout view
 * and the suggested marker, and installs click listeners that report the position. Subclasses only
 * have to supply the view holder through createEventViewHolder.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.RequestCreator;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func2;

public abstract class BaseEventCardDelegate extends AdapterDelegate {

    public final Context context;
    private final Func2<List<?>, Integer, Boolean> typeChecker;
    private final Func2<List<?>, Integer, EventCard> eventCardExtractor;
    private final Func2<List<?>, Integer, Boolean> suggestedChecker;
    private final boolean showCheckout;
    /**
     * Both listeners are optional and are read at bind time, so rows bound before a listener is
     * set keep whatever they were given then.
     */
    private Action1<Integer> clickListener;
    private Action1<Integer> checkoutClickListener;

    public abstract EventViewHolder createEventViewHolder(ViewGroup parent);

    public BaseEventCardDelegate(Context context,
                                 boolean showCheckout,
                                 Func2<List<?>, Integer, EventCard> eventCardExtractor,
                                 Func2<List<?>, Integer, Boolean> typeChecker,
                                 Func2<List<?>, Integer, Boolean> suggestedChecker) {
        this.context = context;
        this.showCheckout = showCheckout;
        this.eventCardExtractor = eventCardExtractor;
        this.typeChecker = typeChecker;
        this.suggestedChecker = suggestedChecker;
    }

    @Override
    public boolean isForViewType(Object data, int position) {
        // The adapter's items must be a List, because data is cast to one here and in
        // onBindViewHolder.
        return typeChecker.call((List<?>) data, position);
    }

    @Override
    public void onBindViewHolder(Object data, int position,
                                 RecyclerView.ViewHolder holder, List payloads) {

        final List<?> items = (List<?>) data;
        final EventViewHolder vh = (EventViewHolder) holder;

        final EventCard eventCard = eventCardExtractor.call(items, position);

        vh.eventCardName.setText(eventCard.name());

        // This runs first so that the payload branch below can override the visibility.
        vh.eventCardCheckout.setVisibility(
                showCheckout ? View.VISIBLE : View.GONE
        );

        Utils.setValueOrHide(
                TimeUtils.getDateSpan(context, eventCard.startDate(), eventCard.endDate()),
                vh.eventCardDate
        );

        // The icon URL is obtained through Utils.nullSafe. The placeholder drawable is shown while
        // loading and also when the load fails.
        RequestCreator creator = PicassoProvider.get()
                .load(Utils.nullSafe(() -> eventCard.icon().url()));
        creator.placeholder(R.drawable.placeholder_event);
        creator.error(R.drawable.placeholder_event);
        // fit waits until the ImageView is measured, and centerInside scales the image down to fit
        // inside it while keeping the aspect ratio.
        creator.fit();
        creator.centerInside();
        creator.into(vh.eventCardIcon, null);

        // A non-empty payload list means a partial rebind, and its first element must be a
        // Boolean, otherwise the cast fails. With true, checkout is shown and the suggested marker
        // is hidden. With false, checkout is hidden and the marker appears only if
        // suggestedChecker returns true.
        if (!payloads.isEmpty()) {
            Boolean animationMustBeInvoked = (Boolean) payloads.get(0);
            vh.eventCardCheckout.setVisibility(animationMustBeInvoked ? View.VISIBLE : View.GONE);
            vh.circlePitView.setVisibility(!animationMustBeInvoked && suggestedChecker.call(items, position) ? View.VISIBLE : View.GONE);
        } else {
            vh.circlePitView.setVisibility(suggestedChecker.call(items, position) ? View.VISIBLE : View.GONE);
        }

        final View root = vh.itemView;

        // Each lambda captures the position given to this bind, so a row that moves without being
        // rebound still reports its old position.
        if (clickListener != null) {
            root.setOnClickListener(v -> clickListener.call(position));
        } else {
            // Android's setOnClickListener marks the view clickable even when passed null, so
            // clickable has to be reset explicitly.
            root.setOnClickListener(null);
            root.setClickable(false);
        }

        // When no checkout listener is set, whatever listener the checkout view already has is
        // left in place.
        if (checkoutClickListener != null) {
            vh.eventCardCheckout.setOnClickListener(v -> checkoutClickListener.call(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A subclass may override this method directly instead, as EventCardDelegate does.
        return createEventViewHolder(parent);
    }

    public void setClickListener(Action1<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckoutClickListener(Action1<Integer> checkoutClickListener) {
        this.checkoutClickListener = checkoutClickListener;
    }

    /**
     * Holds the five views that every event card layout must provide; ButterKnife.bind fills them
     * in the constructor.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.event_card_icon)
        public ImageView eventCardIcon;

        @BindView(R.id.event_card_name)
        public TextView eventCardName;

        @BindView(R.id.event_card_date)
        public TextView eventCardDate;

        @BindView(R.id.event_card_checkout)
        public View eventCardCheckout;

        @BindView(R.id.circle_pit_view)
        public View circlePitView;

        public EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
