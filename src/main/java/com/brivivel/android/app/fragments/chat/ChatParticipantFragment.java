/*
 * Shows a chat participant in two passes. onViewCreated fills the photo, name, position and
 * company from the ChatParticipant in the navigation params. Once onStart attaches the view,
 * ChatParticipantPresenter loads the full Profile and reports loading, result or error, and this
 * fragment passes each one to an action object with itself as argument. The loaded profile is
 * drawn only after the first hub settings arrive, because those settings hide single fields.
 * isOtherUser is set by the presenter callback and read later, when the private-message button is
 * decided.
 */
package com.brivivel.android.app.fragments.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.ChatParticipantKt;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.chat.ChatParticipantPresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams;
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.reductor.Cursor;

import java.util.Collections;

import javax.inject.Inject;

import app.adapters.chat.AddToContactsMenuListener;
import app.adapters.chat.CloseFragmentClickListener;
import app.adapters.chat.EmailClickListener;
import app.adapters.chat.MapClickListener;
import app.adapters.chat.PhoneClickListener;
import app.adapters.chat.WebsiteClickListener;
import app.chat.mapping.ParticipantProfileErrorAction;
import app.chat.mapping.ParticipantProfileLoadedAction;
import app.chat.mapping.ShowProgressAction;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * A chat participant's badge (content type BADGE): the photo, name and work the conversation knows,
 * then the participant's profile (ChatParticipantPresenter) with the contacts the event shows, its
 * progress, its error and whether the participant is blocked. The toolbar closes the screen and saves
 * the person to the device contacts; a button opens a private conversation when the caller offers it,
 * to another user who is not blocked.
 */
public class ChatParticipantFragment extends BaseAppFragment implements AppStageInjectable, ParametrizedFragment,
        ChatParticipantPresenter.View {

    /**
     * Attached in onStart and detached in onStop, so presenter callbacks reach this view only
     * while the fragment is started.
     */
    @Inject public ChatParticipantPresenter presenter;
    @Inject public Cursor<AppSettings.State> appSettingsCursor;
    @Inject public AppSettingsProvider appSettingsProvider;

    /**
     * Kept so showBadge can replace the first avatar with the badge's photo in the same view.
     */
    public ImageView photoImageView;
    /**
     * Assigned in onParticipantInfoLoaded before the loaded action is built, and false until the
     * presenter has reported.
     */
    private boolean isOtherUser;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_chat_participant;
    }

    @Override
    public boolean hideSystemToolbar() {
        // The layout has its own toolbar with a close icon, and that toolbar later gets the badge
        // menu.
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The params must be ChatParticipantParams; any other type throws ClassCastException here.
        ChatParticipantParams params = (ChatParticipantParams) getParams();
        ChatParticipant participant = params.getParticipant();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new CloseFragmentClickListener(this));

        photoImageView = view.findViewById(R.id.photo_image_view);
        // This first avatar comes from the conversation's participant; showBadge loads the badge's
        // avatar into the same view once the profile arrives.
        AvatarLoader.with(getActivity()).forItem(participant).into(photoImageView);
        ((TextView) view.findViewById(R.id.name_text_view)).setText(participant.getName());
        Utils.setValueOrHide(participant.getPosition(), view.findViewById(R.id.position));
        Utils.setValueOrHide(participant.getCompany(), view.findViewById(R.id.company));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        // Loading starts on every onStart, so returning to the screen fetches the profile again.
        presenter.loadParticipantInfo(((ChatParticipantParams) getParams()).getParticipant());
    }

    @Override
    public void onStop() {
        // Detached before super.onStop so no callback reaches the view after the fragment stops.
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void onParticipantInfoLoading() {
        ShowProgressAction.INSTANCE.call(this);
    }

    @Override
    public void onParticipantInfoLoaded(Profile profile, boolean isOtherUser) {
        this.isOtherUser = isOtherUser;
        // The blocked flag is read from the participant in the params, not from the loaded
        // profile.
        new ParticipantProfileLoadedAction(profile,
                ChatParticipantKt.isBlocked(((ChatParticipantParams) getParams()).getParticipant())).call(this);
    }

    @Override
    public void onParticipantInfoLoadingError(Throwable throwable) {
        new ParticipantProfileErrorAction(throwable).call(this);
    }

    @Override
    public void onShowProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        getView().findViewById(R.id.progress_bar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onParticipantProfileLoadingError(Throwable throwable) {
        // The error is logged, and the status line shows a fixed message instead of the error
        // text.
        Timber.e(throwable, "Participant's profile not loaded");
        Utils.setValueOrHide(getString(R.string.can_not_load_attendee_details), getView().findViewById(R.id.status_text_view));
    }

    /**
     * Shown once the event's settings, which hide some of its values, are in too.
     */
    @Override
    public void onParticipantProfileLoaded(Profile profile, boolean isBlocked) {
        // The view is captured now for use when the settings arrive. The wait is registered
        // through addOnDestroyViewSubscription, which ties it to this view.
        View view = getView();
        // The status line shows the blocked label, or a null value when the participant is not
        // blocked.
        Utils.setValueOrHide(isBlocked ? getString(R.string.blocked) : null, view.findViewById(R.id.status_text_view));
        // All three must hold: the caller offers the option, the presenter reported another user,
        // and the participant is not blocked. Example: offered but blocked gives false, and the
        // button is hidden.
        boolean messageOption = ((ChatParticipantParams) getParams()).getShowPrivateMessageOption() && isOtherUser && !isBlocked;
        // first() takes one settings value and then completes, so later settings changes do not
        // redraw the badge; observeOn moves showBadge to the main thread because it touches views.
        addOnDestroyViewSubscription(appSettingsProvider.hubSettingsUpdates().first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> showBadge(view, profile, settings, messageOption),
                        error -> Timber.e(error, "Event's settings not loaded")));
    }

    private void showBadge(View view, Profile profile, HubSettings settings, boolean showPrivateMessageOption) {
        Badge badge = profile.badge();
        BadgeAttributes attrs = badge.attrs();

        AvatarLoader.with(getActivity()).forItem(badge).into(photoImageView);
        ((TextView) view.findViewById(R.id.name_text_view)).setText(attrs.name());
        // The third argument is the event's hide flag for that field, so a value can be present
        // and still hidden.
        Utils.setValueOrHide(attrs.position(), view.findViewById(R.id.position), settings.hideProfilePosition);
        Utils.setValueOrHide(attrs.company(), view.findViewById(R.id.company), settings.hideProfileCompany);
        showContact(view, R.id.guide_email_layout, R.id.guide_email, attrs.email(), settings.hideProfileEmail,
                new EmailClickListener(attrs));
        showContact(view, R.id.guide_phone_layout, R.id.guide_phone, attrs.phone(), settings.hideProfilePhone,
                new PhoneClickListener(attrs));
        showContact(view, R.id.guide_website_layout, R.id.guide_website, attrs.website(), settings.hideProfileWebsite,
                new WebsiteClickListener(attrs));
        showContact(view, R.id.attendee_location_layout, R.id.attendee_location, attrs.address(),
                settings.hideProfileLocation, new MapClickListener(this, attrs));

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The menu is cleared before it is inflated, so a second call does not add the badge items
        // twice.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_chat_badge);
        toolbar.setOnMenuItemClickListener(new AddToContactsMenuListener(this, badge));

        View privateMessage = view.findViewById(R.id.private_message_button);
        privateMessage.setVisibility(showPrivateMessageOption ? View.VISIBLE : View.GONE);
        // The conversation is created with a single participant built from the loaded profile.
        privateMessage.setOnClickListener(v -> contentSwitcher().switchContent(ContentTypes.CREATE_CONVERSATION,
                new CreateConversationParams(Collections.singletonList(ChatParticipant.from(profile)))));
    }

    /**
     * Sets one contact row: the text view is filled or hidden, and the whole row then takes the
     * text's visibility.
     */
    private static void showContact(View view, int rowId, int textId, String value, boolean hidden,
                                    View.OnClickListener listener) {
        TextView text = view.findViewById(textId);
        Utils.setValueOrHide(value, text, hidden);
        View row = view.findViewById(rowId);
        // The row follows whatever visibility setValueOrHide left on the text. A hidden text hides
        // its whole row, along with its click target.
        row.setVisibility(text.getVisibility());
        row.setOnClickListener(listener);
    }
}
