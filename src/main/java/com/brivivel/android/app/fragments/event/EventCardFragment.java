/*
 * Runs an event card through EventCardPresenter. onCreate takes the Event from the params and
 * initialises the presenter, and onViewCreated registers row click handlers on
 * EventContentAdapter. The presenter is attached only between onStart and onStop; through the View
 * callbacks it reports the event, progress and the result of a check-in. A check-in may branch to
 * login, profile editing, the event code screen, an e-mail dialog or a registration-closed dialog.
 * The code screen answers through joinResult and onActivityResult as three intent extras. A tapped
 * item in a feature list takes the same route as a pick from the feature bottom sheet.
 */
package com.brivivel.android.app.fragments.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.adapters.events.card.EventContentAdapter;
import com.brivivel.android.app.adapters.events.card.delegates.EventDescriptionViewHolder;
import com.brivivel.android.app.adapters.events.card.delegates.PhotoGalleryViewHolder;
import com.brivivel.android.app.adapters.events.card.delegates.VideoGalleryViewHolder;
import com.brivivel.android.app.adapters.features.delegates.AbstractFeaturesListDelegate;
import com.brivivel.android.app.adapters.features.listeners.AbstractFeatureItemClickDelegate;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.FeatureListBottomSheet;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventJoinResponse;
import com.brivivel.android.app.model.events.EventOrganizer;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.mvp.events.EventCardPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;

import app.adapters.events.card.expand.DescriptionExpandListener;
import app.eventcard.listeners.EventCardCancelDialogListener;
import app.eventcard.listeners.EventCardCheckinMailListener;
import app.eventcard.listeners.EventCardCloseListener;
import app.eventcard.listeners.EventCardCopySupportEmailAction;
import app.eventcard.listeners.EventCardEmailSendAction;
import app.eventcard.listeners.EventCardFeatureClickAction;
import app.eventcard.listeners.EventCardOpenLocationAction;
import app.eventcard.listeners.EventCardOpenOrganizationAction;
import app.eventcard.listeners.EventCardPhotoClickAction;
import app.eventcard.listeners.EventCardPhotoGalleryAction;
import app.eventcard.listeners.EventCardVideoClickAction;
import app.eventcard.listeners.EventCardVideoGalleryAction;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The card of an event the user has not entered: its description and featured features, and the
 * button that checks in (asking for a login, the event's code or an e-mail verification as the
 * event needs) and opens the event.
 */
public class EventCardFragment extends BaseAppFragment implements ParametrizedFragment, AppStageInjectable,
        EventCardPresenter.View, FeatureListBottomSheet.FeatureBottomSheetClickHandler {

    /** The event code screen answers with the check-in it made. */
    public static final int REQUEST_EVENT_CODE = 41;
    /**
     * These keys are shared by joinResult, which writes them, and onActivityResult, which reads
     * them, so both sides must change together.
     */
    public static final String EXTRA_JOIN_ID = "join_id";
    public static final String EXTRA_JOIN_REV = "join_rev";
    public static final String EXTRA_JOIN_FIELDS = "join_fields";

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.event_card_join_button) public Button joinButton;
    @BindView(R.id.close_button) public View closeButton;
    @BindView(R.id.progress_bar) public View progressBar;

    @Inject public EventCardPresenter eventCardPresenter;
    @Inject public KeenHelper keenHelper;
    @Inject @AppId public String appId;

    /**
     * Created once per fragment instance and set as the recycler's adapter in onViewCreated.
     */
    private final EventContentAdapter adapter = new EventContentAdapter();
    /**
     * Starts as the params' event in onCreate and is replaced by each onEventReceived; getTitle
     * returns null only before onCreate.
     */
    private Event event;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_event_card;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public String getTitle(Context context) {
        return event != null ? event.card().name() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCardParams params = getContentParams(this);
        event = params.event();
        // init runs in onCreate, before onStart attaches the view, so the presenter has its params
        // before any callback.
        eventCardPresenter.init(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The description and the two galleries get only CardActions. Each of the four
        // feature-list types also gets an ItemClicks, so two delegates are registered for each of
        // those types.
        adapter.registerClickDelegate(new CardActions(EventContentAdapter.TYPE_DESCRIPTION));
        adapter.registerClickDelegate(new CardActions(EventContentAdapter.TYPE_PHOTO_GALLERY));
        adapter.registerClickDelegate(new CardActions(EventContentAdapter.TYPE_VIDEO_GALLERY));
        for (int type : new int[]{EventContentAdapter.TYPE_FEATURE_SPEAKERS, EventContentAdapter.TYPE_FEATURE_SPONSORS,
                EventContentAdapter.TYPE_FEATURE_EXHIBITORS, EventContentAdapter.TYPE_FEATURE_ABOUT}) {
            adapter.registerClickDelegate(new CardActions(type));
            adapter.registerClickDelegate(new ItemClicks(type));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        closeButton.setOnClickListener(new EventCardCloseListener(this));
        // Every tap goes to the presenter; onShowProgress and onHideProgress disable and re-enable
        // the button.
        joinButton.setOnClickListener(v -> eventCardPresenter.checkIn(true));
    }

    @Override
    public void onStart() {
        super.onStart();
        eventCardPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        eventCardPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful answer to the code request that carries an intent is used; cancelled
        // answers and other request codes go straight to super.
        if (requestCode == REQUEST_EVENT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            Map<String, String> fields = (Map<String, String>) data.getSerializableExtra(EXTRA_JOIN_FIELDS);
            eventCardPresenter.onCodeVerified(EventJoinResponse.create(
                    data.getStringExtra(EXTRA_JOIN_ID), data.getStringExtra(EXTRA_JOIN_REV), fields));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** What the event code screen gives back to the card that asked for the code. */
    public static Intent joinResult(EventJoinResponse joinResponse) {
        // suggestedFields is copied into a HashMap so it can travel as a Serializable extra. When
        // it is null, the extra is null and onActivityResult passes null fields on.
        return new Intent()
                .putExtra(EXTRA_JOIN_ID, joinResponse.id())
                .putExtra(EXTRA_JOIN_REV, joinResponse.rev())
                .putExtra(EXTRA_JOIN_FIELDS, joinResponse.suggestedFields() != null
                        ? new HashMap<>(joinResponse.suggestedFields()) : null);
    }

    @Override
    public void setAppColors(AppearanceSettings.Colors colors) {
        // The join button takes the app's background and text colours.
        joinButton.setBackgroundColor(colors.background());
        joinButton.setTextColor(colors.text());
    }

    @Override
    public void onEventReceived(Event event) {
        this.event = event;
        adapter.setEvent(event);
        // setupTitle reads getTitle, so the event is stored before it is called.
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onShowProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The button is disabled while progress shows, so a second check-in cannot start.
        joinButton.setEnabled(false);
    }

    @Override
    public void onHideProgress() {
        progressBar.setVisibility(View.GONE);
        joinButton.setEnabled(true);
    }

    @Override
    public void onOpenEvent(Event event, boolean autoCheckedIn) {
        // The event is opened in a new activity by appId and event id.
        startActivity(IntentUtils.createOpenEventIntent(getActivity(), appId, event.id()));
    }

    @Override
    public void onUpdateUserProfile(Map<String, String> fieldValues) {
        contentSwitcher().switchContent(ContentTypes.EDIT_PROFILE, EditProfileParams.edit());
    }

    @Override
    public void onEventCodeRequested(Event event) {
        // Asking for a result with REQUEST_EVENT_CODE sends the code screen's answer back to
        // onActivityResult.
        contentSwitcher().switchContentForResult(ContentTypes.FIND_EVENT, FindEventParams.forEvent(event), REQUEST_EVENT_CODE);
    }

    @Override
    public void onLoginRequired(FlowUtils.LoginAction action) {
        // FlowUtils maps the presenter's login action to the profile screen to show.
        FlowUtils.showCreateProfileFragment(FlowUtils.resolveLoginAction(action), getBaseActivity());
    }

    @Override
    public void onEmailVerificationRequired() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.event_card_verify_email)
                .positiveText(R.string.event_card_open_mail)
                .onPositive(new EventCardCheckinMailListener(this))
                .negativeText(R.string.cancel)
                .onNegative(EventCardCancelDialogListener.instance)
                .show();
    }

    @Override
    public void onRegistrationClosed(String organizerEmail) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .content(R.string.event_card_registration_closed)
                .negativeText(R.string.close)
                .onNegative(EventCardCancelDialogListener.instance);
        // The e-mail and copy buttons appear only with a non-empty organizer address; with null or
        // an empty string, only Close is shown.
        if (!TextUtils.isEmpty(organizerEmail)) {
            builder.positiveText(R.string.event_card_email_organizer)
                    .onPositive(new EventCardEmailSendAction(this, organizerEmail))
                    .neutralText(R.string.event_card_copy_email)
                    .onNeutral(new EventCardCopySupportEmailAction(this, organizerEmail));
        }
        builder.show();
    }

    @Override
    public void onCheckInFailed(Throwable error) {
        // Every failure shows the same generic message; the error itself is not shown.
        Utils.showAlert(getActivity(), getString(R.string.unknown_error));
    }

    @Override
    public void onBuyTickets(String link) {
        // The ticket link opens with whatever app handles ACTION_VIEW for that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void onOpenLocation(Uri location) {
        startActivity(new Intent(Intent.ACTION_VIEW, location));
    }

    @Override
    public void onOpenOrganization(EventOrganizer organization) {
        Utils.showAlert(getActivity(), organization.name());
    }

    @Override
    public void onBottomSheetItemClicked(GuideItem item) {
        // AboutSection is checked first because it opens with its own params. Every other item is
        // mapped by NavigationParams.fromObjectItem, and a null result means nothing opens.
        if (item instanceof AboutSection) {
            contentSwitcher().switchContent(ContentTypes.ABOUT_SECTION, AboutSectionParams.create((AboutSection) item, false));
            return;
        }
        SwitcherParams<?> params = NavigationParams.fromObjectItem(item);
        if (params != null) {
            contentSwitcher().switchContent(params);
        }
    }

    /**
     * Sets the card's actions on each row of one type as it binds: the description's location,
     * organizer and "show more", a list's "see all", a gallery's items and "see all".
     */
    private final class CardActions implements AbstractCardDelegate.ClickDelegate<RecyclerView.ViewHolder, Object> {
        /**
         * The adapter view type this delegate is registered for.
         */
        private final int type;

        CardActions(int type) {
            this.type = type;
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder, Object item) {
            EventCardFragment fragment = EventCardFragment.this;
            // The instanceof chain picks the handlers by holder class; a holder of any other class
            // gets none.
            if (holder instanceof EventDescriptionViewHolder) {
                EventDescriptionViewHolder description = (EventDescriptionViewHolder) holder;
                // The fragment is captured so each tap builds its action against this card.
                description.locationLayout.setOnClickListener(v -> new EventCardOpenLocationAction(fragment).call());
                description.eventOrganizer.setOnClickListener(v -> new EventCardOpenOrganizationAction(fragment).call());
                description.vExpandablePanel.setOnClickListener(new DescriptionExpandListener(description, description.vShowMoreLayout));
            } else if (holder instanceof AbstractFeaturesListDelegate.FeatureListViewHolder) {
                ((AbstractFeaturesListDelegate.FeatureListViewHolder<?, ?>) holder).setSeeAllAction(new EventCardFeatureClickAction(fragment));
            } else if (holder instanceof PhotoGalleryViewHolder) {
                ((PhotoGalleryViewHolder) holder).setGalleryClickAction(new EventCardPhotoGalleryAction(fragment));
                ((PhotoGalleryViewHolder) holder).setItemClickAction(new EventCardPhotoClickAction(fragment));
            } else if (holder instanceof VideoGalleryViewHolder) {
                ((VideoGalleryViewHolder) holder).setGalleryClickAction(new EventCardVideoGalleryAction(fragment));
                ((VideoGalleryViewHolder) holder).setItemClickAction(new EventCardVideoClickAction(fragment));
            }
        }

        /**
         * Nothing is released here; the next bind replaces the listeners.
         */
        @Override
        public void unbind() {
        }

        @Override
        public int type() {
            return type;
        }
    }

    /** A tapped item of a feature's list opens as it does from the feature sheet. */
    private final class ItemClicks extends AbstractFeatureItemClickDelegate {
        private final int type;

        ItemClicks(int type) {
            // The callback casts each item to GuideItem, so an item of another type throws
            // ClassCastException when tapped.
            super(item -> onBottomSheetItemClicked((GuideItem) item));
            this.type = type;
        }

        @Override
        public int type() {
            return type;
        }
    }
}
