package com.brivivel.android.app.fragments.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.tornezo.AppSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ChatParticipantParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.tornezo.Cursor;

import javax.inject.Inject;

import app.adapters.chat.AddToContactsMenuListener;
import app.adapters.chat.CloseFragmentClickListener;
import app.adapters.chat.EmailClickListener;
import app.adapters.chat.MapClickListener;
import app.adapters.chat.PhoneClickListener;
import app.adapters.chat.WebsiteClickListener;
import app.attendee.profile.PrivateMessageAction;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * A chat participant's badge (content type BADGE): the photo, name and work the conversation knows,
 * then the participant's attendee badge with the contacts the event shows. The toolbar closes the
 * screen and saves the person to the device contacts; a button opens a private conversation when
 * the caller offers it.
 */
public class ChatParticipantFragment extends BaseAppFragment implements AppStageInjectable, ParametrizedFragment {

    @Inject public RpcApi rpcApi;
    @Inject public Cursor<AppSettings.State> appSettingsCursor;
    @Inject public AppSettingsProvider appSettingsProvider;

    public ImageView photoImageView;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_chat_participant;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatParticipantParams params = (ChatParticipantParams) getParams();
        ChatParticipant participant = params.getParticipant();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new CloseFragmentClickListener(this));

        photoImageView = view.findViewById(R.id.photo_image_view);
        AvatarLoader.with(getActivity()).forItem(participant).into(photoImageView);
        ((TextView) view.findViewById(R.id.name_text_view)).setText(participant.getName());
        Utils.setValueOrHide(participant.getPosition(), view.findViewById(R.id.position));
        Utils.setValueOrHide(participant.getCompany(), view.findViewById(R.id.company));

        // Shown once both the badge and the event's settings, which hide some of its values, are in
        addOnDestroyViewSubscription(Observable.combineLatest(
                        rpcApi.attendeeFetch(participant.getId()).toObservable(),
                        appSettingsProvider.hubSettingsUpdates(),
                        Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(badge -> showBadge(view, badge.first, badge.second, params.getShowPrivateMessageOption()),
                        error -> Timber.e(error, "Participant's badge not loaded")));
    }

    private void showBadge(View view, Attendee attendee, HubSettings settings, boolean showPrivateMessageOption) {
        Badge badge = attendee.badge();
        BadgeAttributes attrs = badge.attrs();

        AvatarLoader.with(getActivity()).forItem(attendee).into(photoImageView);
        ((TextView) view.findViewById(R.id.name_text_view)).setText(attrs.name());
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
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_chat_badge);
        toolbar.setOnMenuItemClickListener(new AddToContactsMenuListener(this, badge));

        View privateMessage = view.findViewById(R.id.private_message_button);
        privateMessage.setVisibility(showPrivateMessageOption ? View.VISIBLE : View.GONE);
        privateMessage.setOnClickListener(v -> new PrivateMessageAction(attendee, getBaseActivity()).call());
    }

    private static void showContact(View view, int rowId, int textId, String value, boolean hidden,
                                    View.OnClickListener listener) {
        TextView text = view.findViewById(textId);
        Utils.setValueOrHide(value, text, hidden);
        View row = view.findViewById(rowId);
        row.setVisibility(text.getVisibility());
        row.setOnClickListener(listener);
    }
}
