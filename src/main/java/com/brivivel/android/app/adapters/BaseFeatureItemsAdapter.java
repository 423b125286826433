/*
 * RecyclerView adapter for a mixed list of sponsors, speakers, exhibitors, sessions, places,
 * attendees and headers, where view type lookup, holder creation and binding are all dispatched to
 * an AdapterDelegatesManager. The constructor registers each delegate under a fixed view type: 0
 * for section headers, 1 for session time headers and 2 to 7 for the item delegates. The click
 * listener and hub settings are pushed into the item delegates, and setItems configures the
 * session delegate before storing the list that the manager reads on every call.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.AttendeeDelegate;
import com.brivivel.android.app.adapters.delegates.ExhibitorDelegate;
import com.brivivel.android.app.adapters.delegates.PlaceDelegate;
import com.brivivel.android.app.adapters.delegates.SectionHeaderDelegate;
import com.brivivel.android.app.adapters.delegates.SessionDelegate;
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate;
import com.brivivel.android.app.adapters.delegates.SpeakerDelegate;
import com.brivivel.android.app.adapters.delegates.SponsorDelegate;
import com.brivivel.android.app.model.settings.HubSettings;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

import rx.functions.Action1;

public class BaseFeatureItemsAdapter extends BaseSectionedItemAdapter<Object> {

    /**
     * View type of generic section headers.
     */
    public static final int SECTION_HEADER_VIEWTYYPE = 0;

    /**
     * View type of session time headers.
     */
    public static final int SESSION_SECTION_HEADER_VIEWTYPE = 1;

    private final SessionDelegate sessionDelegate;
    private final SponsorDelegate sponsorDelegate;
    private final SpeakerDelegate speakerDelegate;
    private final ExhibitorDelegate exhibitorDelegate;
    private final PlaceDelegate placeDelegate;
    private final AttendeeDelegate attendeeDelegate;

    /**
     * Delegates are added with allowReplacingDelegate false, so in the adapter-delegates library
     * registering two delegates under one view type throws.
     */
    public final AdapterDelegatesManager<List<?>> delegatesManager;

    public BaseFeatureItemsAdapter(Context context,
                                   SponsorDelegate sponsorDelegate,
                                   SpeakerDelegate speakerDelegate,
                                   ExhibitorDelegate exhibitorDelegate,
                                   SessionDelegate sessionDelegate,
                                   PlaceDelegate placeDelegate,
                                   AttendeeDelegate attendeeDelegate) {
        super(context);

        this.sponsorDelegate = sponsorDelegate;
        this.speakerDelegate = speakerDelegate;
        this.exhibitorDelegate = exhibitorDelegate;
        this.sessionDelegate = sessionDelegate;
        this.placeDelegate = placeDelegate;
        this.attendeeDelegate = attendeeDelegate;

        // Time headers use the favorited-sessions variant.
        final SessionTimeHeaderDelegate timeHeaderDelegate = SessionTimeHeaderDelegate.forFavoritedSessions(context);

        // Section header layout comes from the base class hook getSectionHeaderLayout.
        final SectionHeaderDelegate sessionHeaderDelegate = SectionHeaderDelegate.create(context, getSectionHeaderLayout());

        final AdapterDelegatesManager<List<?>> managerBuilder = new AdapterDelegatesManager<>();
        managerBuilder
                .addDelegate(2, false, sponsorDelegate)
                .addDelegate(3, false, speakerDelegate)
                .addDelegate(4, false, exhibitorDelegate)
                .addDelegate(5, false, sessionDelegate)
                .addDelegate(6, false, placeDelegate)
                .addDelegate(7, false, attendeeDelegate)
                .addDelegate(SESSION_SECTION_HEADER_VIEWTYPE, false, timeHeaderDelegate)
                .addDelegate(SECTION_HEADER_VIEWTYYPE, false, sessionHeaderDelegate);
        delegatesManager = managerBuilder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Holders are created through the overridden onCreateViewHolder from the manager, so this
        // hook yields none.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is that of the delegate that accepts the item at this position; no fallback
        // delegate is set for items none accept.
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    /**
     * Empty because binding goes through the delegates in onBindViewHolder.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * The past-session flag is set before the list is stored, so binds of the new list use it;
     * true marks a favorite-sessions list.
     */
    public void setItems(List<Object> items, boolean isFavoriteSessionItems) {
        sessionDelegate.shouldIndicatePastSessions(isFavoriteSessionItems);
        super.setItems(items);
    }

    @Override
    public void setOnItemClickListener(Action1<Object> onItemClickListener) {
        // The same listener goes to all six item delegates; the two header delegates get none.
        sponsorDelegate.setClickListener(onItemClickListener::call);
        speakerDelegate.setClickListener(onItemClickListener::call);
        exhibitorDelegate.setClickListener(onItemClickListener::call);
        sessionDelegate.setClickListener(onItemClickListener::call);
        placeDelegate.setClickListener(onItemClickListener::call);
        attendeeDelegate.setClickListener(onItemClickListener::call);
    }

    /**
     * Flags are inverted from the hide settings and apply from the next bind, since nothing is
     * refreshed here.
     */
    public void updateSettings(HubSettings hubSettings) {
        attendeeDelegate.setShowCompany(!hubSettings.hideProfileCompany);
        attendeeDelegate.setShowPosition(!hubSettings.hideProfilePosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payload binds are also dispatched so delegates can handle partial updates.
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }
}
