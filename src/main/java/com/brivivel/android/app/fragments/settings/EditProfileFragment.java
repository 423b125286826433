/*
 * Loads the badge through ProfileEditingPresenter and the networks through
 * ProfileSocialNetworksPresenter, both attached in onViewCreated and detached in onDestroyView;
 * their callbacks fill the form, the avatar and the network rows. Save builds BadgeAttributes from
 * the trimmed fields plus the current avatar and hands them to the presenter; success records them
 * and finishes the activity. The avatar menu comes from EditAvatarHelper, extended with one item
 * per connected network, whose photo is fetched and then uploaded like a picked image. Activity
 * results go to the helper first, then to the social presenter.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.SocialNetworkInfo;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.squareup.picasso.Picasso;

import app.adapters.editavatar.CancelEditProfileClickListener;
import app.adapters.editavatar.CloseFragmentClickListener;
import app.adapters.editavatar.DisconnectNetworkMenuListener;
import app.adapters.editavatar.FinishEditProfileClickListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Edits the user's own badge: photo, name, job and contact details; shows the badge tags and the
 * social networks, each of which can be connected or disconnected (and lends its photo). Leaving with unsaved changes asks
 * first; completing a profile (EditProfileParams.completeProfile) cannot be left unsaved.
 */
public class EditProfileFragment extends BaseAppFragment implements ParametrizedFragment, AppStageInjectable,
        ProfileEditingPresenter.View, ProfileSocialNetworksPresenter.View {

    @BindView(R.id.avatar) public ImageView avatarView;
    @BindView(R.id.first_name_edit_text) public FloatLabelEditText firstNameEditText;
    @BindView(R.id.last_name_edit_text) public FloatLabelEditText lastNameEditText;
    @BindView(R.id.company_edit_text) public FloatLabelEditText companyEditText;
    @BindView(R.id.position_edit_text) public FloatLabelEditText positionEditText;
    @BindView(R.id.phone_edit_text) public FloatLabelEditText phoneEditText;
    @BindView(R.id.website_edit_text) public FloatLabelEditText websiteEditText;
    @BindView(R.id.bio_edit_text) public FloatLabelEditText bioEditText;
    @BindView(R.id.tags) public TextView tagsView;
    @BindView(R.id.social_networks) public LinearLayout socialNetworksLayout;
    @BindView(R.id.cancel) public View cancelButton;

    @Inject public ProfileEditingPresenter profileEditingPresenter;
    @Inject public ProfileSocialNetworksPresenter socialNetworksPresenter;

    /** The connected networks, whose photo the avatar menu offers too. */
    private final List<SocialNetwork> connectedNetworks = new ArrayList<>();
    /**
     * Adds one item per connected network after the default ones, reading the list when the menu
     * opens, so it matches the last onSocialDataUpdated. A network item asks for that network's
     * photo, which comes back through onSocialAvatarReceived; any other item gets the default
     * handling.
     */
    private final EditAvatarHelper editAvatarHelper = new EditAvatarHelper() {
        @Override
        public void addDefaultItems(ArrayList<EditAvatarItem> items) {
            super.addDefaultItems(items);
            for (SocialNetwork network : connectedNetworks) {
                items.add(new EditAvatarItem.Network(network));
            }
        }

        @Override
        public Unit onItemSelected(EditAvatarItem item) {
            if (item instanceof EditAvatarItem.Network) {
                socialNetworksPresenter.getUserAvatar(((EditAvatarItem.Network) item).getNetwork());
                return Unit.INSTANCE;
            }
            return super.onItemSelected(item);
        }
    };
    /**
     * Null until the first onUserInfoReceived; closeFragment treats null as nothing to lose and
     * closes straight away.
     */
    private BadgeAttributes badgeAttributes;
    /**
     * Null until an avatar is known, empty for no photo. Once set, later profile loads no longer
     * replace it, so a photo chosen or removed before the profile arrives survives.
     */
    private String avatar;

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.edit_profile);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    /**
     * Assumes the content params are EditProfileParams; any other type throws ClassCastException.
     */
    private boolean completeProfile() {
        return ((EditProfileParams) getContentParams(this)).completeProfile();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton.setOnClickListener(new CloseFragmentClickListener(this));
        // The helper's actions are set before attach. Removing the photo only sets the local
        // avatar to empty; it reaches the server with the next save, through icon(avatar).
        editAvatarHelper.setOnAvatarUpdatedAction(uri -> profileEditingPresenter.uploadAvatar(uri, true));
        editAvatarHelper.setOnAvatarRemovedAction(() -> onUserAvatarReceived(""));
        editAvatarHelper.attach(this);
        // Tags are requested only after both presenters are attached, since results come back
        // through this view's callbacks.
        profileEditingPresenter.attachView(this);
        socialNetworksPresenter.attachView(this);
        profileEditingPresenter.loadTags();
    }

    @Override
    public void onDestroyView() {
        // Detached in the reverse order of attaching, before super releases the views.
        editAvatarHelper.detach();
        socialNetworksPresenter.detachView();
        profileEditingPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result the helper handles (returns true) stops here; otherwise the social presenter
        // sees it as a possible network sign-in, and then the base fragment does.
        if (!editAvatarHelper.handleImagePickResult(requestCode, resultCode, data)) {
            socialNetworksPresenter.onAuthenticationResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.avatar)
    public void onAvatarClick() {
        // Delete is offered only when a photo is set; null and empty both count as none.
        editAvatarHelper.setShowDeleteOption(!TextUtils.isEmpty(avatar));
        editAvatarHelper.showAvatarActions();
    }

    @OnClick(R.id.save)
    public void onSaveClick() {
        // Clears an earlier name error, so only a new failed save can show it again.
        firstNameEditText.setError(null);
        profileEditingPresenter.save(editedAttributes());
    }

    private BadgeAttributes editedAttributes() {
        // Starts from the loaded attributes, or an empty BadgeAttributes before they arrive, and
        // overwrites the seven text fields and the icon with what is on screen.
        BadgeAttributes.Builder builder = (badgeAttributes != null ? badgeAttributes : new BadgeAttributes()).toBuilder();
        return builder.firstName(text(firstNameEditText))
                .lastName(text(lastNameEditText))
                .company(text(companyEditText))
                .position(text(positionEditText))
                .phone(text(phoneEditText))
                .website(text(websiteEditText))
                .bio(text(bioEditText))
                .icon(avatar)
                .build();
    }

    /**
     * Trims surrounding whitespace, so a name typed as two spaces, Ann and a space is saved as
     * Ann, and a blank field as an empty string.
     */
    private static String text(FloatLabelEditText field) {
        return field.getText().toString().trim();
    }

    @Override
    public void closeFragment() {
        // Closes at once if the profile never loaded or the presenter finds the edited attributes
        // unchanged; otherwise it asks first.
        if (badgeAttributes == null || !profileEditingPresenter.isUserDataChanged(editedAttributes())) {
            super.closeFragment();
            return;
        }
        // unsaved changes: a profile being completed must be saved, any other may be dropped
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(R.string.edit_profile_unsaved_changes)
                .setNegativeButton(R.string.cancel, null);
        // Cancel only dismisses the dialog and keeps the form; the positive button differs,
        // labelled close with CancelEditProfileClickListener while completing a profile, and
        // discard with FinishEditProfileClickListener otherwise.
        if (completeProfile()) {
            builder.setPositiveButton(R.string.close, new CancelEditProfileClickListener(this));
        } else {
            builder.setPositiveButton(R.string.discard, new FinishEditProfileClickListener(this));
        }
        builder.show();
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes through the same unsaved-changes check and is reported as handled, so
        // the default back action never runs here.
        closeFragment();
        return true;
    }

    @Override
    public void onUserInfoReceived(BadgeAttributes attributes, HubSettings hubSettings) {
        // Stored before the fields are filled so the change check compares against this load.
        // Every load overwrites the text fields, including edits not yet saved.
        badgeAttributes = attributes;
        firstNameEditText.setText(attributes.firstName());
        lastNameEditText.setText(attributes.lastName());
        companyEditText.setText(attributes.company());
        positionEditText.setText(attributes.position());
        phoneEditText.setText(attributes.phone());
        websiteEditText.setText(attributes.website());
        bioEditText.setText(attributes.bio());
        if (avatar == null) {
            onUserAvatarReceived(attributes.icon());
        }
    }

    @Override
    public void onUserAvatarReceived(String avatar) {
        // Stored even when empty, which is how a removed photo is kept until save.
        this.avatar = avatar;
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.drawable.ic_camera_empty);
        } else {
            // The camera icon shows while Picasso loads the image.
            Picasso.get().load(Uri.parse(avatar)).placeholder(R.drawable.ic_camera_empty).into(avatarView);
        }
    }

    @Override
    public void onAvatarUpdateError(Throwable error) {
        Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserTagsReceived(List<String> tags) {
        // Joins with a comma and a space: Design and AI become Design, AI; an empty list leaves
        // the text empty.
        tagsView.setText(TextUtils.join(", ", tags));
    }

    @Override
    public void onUserDataLoadingError(Throwable error) {
        Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserDataSaved() {
        // Records the saved values as the loaded ones, then finishes the whole hosting activity,
        // not only this fragment.
        badgeAttributes = editedAttributes();
        getBaseActivity().finish();
    }

    @Override
    public void onUserDataSavingFailed(Throwable error) {
        // An IllegalStateException from saving is shown on the first-name field; every other
        // failure gets a generic toast.
        if (error instanceof IllegalStateException) {
            // the name is empty
            firstNameEditText.setError(getString(R.string.first_name_is_empty));
        } else {
            Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A row for each network: a connected one offers to disconnect, one that is not to connect.
     */
    @Override
    public void onSocialDataUpdated(EnumMap<SocialNetwork, String> disconnected, EnumMap<SocialNetwork, String> connected) {
        // Rows are rebuilt from scratch on each update, connected networks first, and
        // connectedNetworks is refreshed with them so the avatar menu stays in step.
        socialNetworksLayout.removeAllViews();
        connectedNetworks.clear();
        connectedNetworks.addAll(connected.keySet());
        for (Map.Entry<SocialNetwork, String> entry : connected.entrySet()) {
            TextView row = new TextView(getContext());
            // A connected row reads as the network title, a colon and the map's value for that
            // network.
            row.setText(getString(entry.getKey().getTitleId()) + ": " + entry.getValue());
            // Padding is given in pixels, so it does not scale with screen density.
            row.setPadding(0, 16, 0, 16);
            // Tapping a connected row opens a menu with a single disconnect item for that network.
            row.setOnClickListener(v -> {
                PopupMenu menu = new PopupMenu(getContext(), v);
                menu.getMenu().add(R.string.disconnect)
                        .setOnMenuItemClickListener(new DisconnectNetworkMenuListener(this, entry.getKey()));
                menu.show();
            });
            socialNetworksLayout.addView(row);
        }
        for (SocialNetwork network : disconnected.keySet()) {
            TextView row = new TextView(getContext());
            row.setText(getString(R.string.connect_with, getString(network.getTitleId())));
            row.setPadding(0, 16, 0, 16);
            // Tapping an unconnected row starts connecting at once, with no menu.
            row.setOnClickListener(v -> socialNetworksPresenter.connectToNetwork(network));
            socialNetworksLayout.addView(row);
        }
    }

    /**
     * The network's sign-in opens (SocialNetworkConnectFragment); its result comes back through
     * onActivityResult.
     */
    @Override
    public void onAuthenticationRequired(SocialNetwork network, int requestCode) {
        contentSwitcher().switchContentForResult(ContentTypes.SOCIAL_CONNECT, new SocialAuthParams(network), requestCode);
    }

    /**
     * Nothing more to do: the connection reloaded the profile, whose networks the rows show.
     */
    @Override
    public void onSocialNetworkConnected(SocialNetworkInfo info) {
    }

    /**
     * Nothing more to do: the disconnection reloaded the profile, whose networks the rows show.
     */
    @Override
    public void onSocialNetworkDisconnected(SocialNetwork network) {
    }

    @Override
    public void onSocialAvatarReceived(Uri uri) {
        // A network's photo is uploaded the same way as one picked on the device.
        profileEditingPresenter.uploadAvatar(uri, true);
    }

    @Override
    public void onSocialCommunicationError(Throwable error) {
        // All network failures share one message, whatever the error.
        Toast.makeText(getContext(), R.string.can_not_connect_to_sn, Toast.LENGTH_LONG).show();
    }
}
