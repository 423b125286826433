/*
 * Inflates the navigation menu header, binds its views and serves as the view for both the header
 * presenter and the notifications presenter, turning their callbacks into avatar, name, counter
 * and account-bubble changes. The constructor must run first, because ButterKnife.bind fills the
 * view fields that every callback writes to. Between attach and detach the helper holds the owning
 * fragment. Callbacks that act on that fragment (total count, notifications mark, content switch)
 * are wrapped as actions and run only while it is held. Taps on the avatar, messages and
 * notifications go back to the header presenter.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.navigation.MenuHeaderPresenter;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.notification.CounterFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.menu.actions.SetNewNotificationsAction;
import app.ui.menu.actions.ShowNotificationsMarkAction;
import app.ui.menu.actions.SwitchContentAction;

import rx.functions.Action1;

public class MenuHeaderHelper implements MenuHeaderPresenter.View,
        NotificationsPresenter.View {

    /**
     * Inflated but not added to any parent, so the owner decides where it goes; NavigationFragment
     * hands it to the menu adapter and to a decoration.
     */
    public final View headerView;

    private final MenuHeaderPresenter headerPresenter;

    @BindView(R.id.avatar_image_view) public RoundedImageView avatarImageView;
    @BindView(R.id.account_actions_bubble) public ImageView accountActionBubble;
    @BindView(R.id.notifications_container) public CounterFrameLayout notificationsContainer;
    @BindView(R.id.messages_container) public CounterFrameLayout messagesContainer;
    @BindView(R.id.user_name) public TextView userNameTextView;
    @BindView(R.id.user_position) public TextView userPositionTextView;
    @BindView(R.id.user_company) public TextView userCompanyTextView;
    /**
     * Pixel size that the binding reads from the dimension resource; the loaded avatar is resized
     * to it.
     */
    @BindDimen(R.dimen.left_menu_avatar_size) public int avatarSize;
    /**
     * Null outside attach..detach; withFragment checks it before every fragment action.
     */
    private BaseAppFragment parentFragment;

    /**
     * Selects the bubble state. NONE uses INVISIBLE, so the bubble keeps its layout space and the
     * header does not shift.
     */
    public enum AccountAction {
        NONE, REGISTER, EDIT
    }

    public MenuHeaderHelper(ViewGroup parentView, MenuHeaderPresenter headerPresenter) {
        this.headerPresenter = headerPresenter;
        final Context context = parentView.getContext();
        // Passing parentView with attachToRoot false gives the header layout params of the
        // parent's type without adding it as a child.
        this.headerView = LayoutInflater.from(context).inflate(R.layout.layout_navigation_menu_header, parentView, false);
        // Overrides the layout's own height so the header sizes to its content; getLayoutParams is
        // non-null here because a root was passed to inflate.
        this.headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Must come before the counter setup below, since the bound fields are null until this
        // runs.
        ButterKnife.bind(this, headerView);
        // Both counters get the same 19 dp size, converted to pixels for this context's display.
        messagesContainer.setCounterSize(Utils.dipToPixels(context, 19));
        notificationsContainer.setCounterSize(Utils.dipToPixels(context, 19));
    }

    private void updateAccountActionBubble(AccountAction accountAction) {
        switch (accountAction) {
            case NONE:
                accountActionBubble.setVisibility(View.INVISIBLE);
                break;
            case REGISTER:
                accountActionBubble.setVisibility(View.VISIBLE);
                // The bubble is reused across states, so REGISTER clears the circle background
                // that EDIT may have set earlier.
                accountActionBubble.setBackground(null);
                accountActionBubble.setImageResource(R.drawable.ic_left_menu_create_account_bubble);
                break;
            case EDIT:
                accountActionBubble.setVisibility(View.VISIBLE);
                accountActionBubble.setBackgroundResource(R.drawable.bg_circle_ghost);
                accountActionBubble.setImageResource(R.drawable.ic_account_settings);
                break;
        }
    }

    private void updateBadgeViewState(TextView badgeView, String text) {
        // Null and "" both hide the row with GONE, which removes its space; any other text shows
        // the row with that text.
        if (TextUtils.isEmpty(text)) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(text);
        }
    }

    /**
     * The fragment is stored before the presenter attaches, so a callback made from inside
     * attachView already finds it.
     */
    public void attach(BaseAppFragment parentFragment) {
        this.parentFragment = parentFragment;
        headerPresenter.attachView(this);
    }

    public void detach() {
        // The presenter stops first; any fragment action that still arrives after the reference is
        // cleared is dropped by withFragment.
        headerPresenter.detachView();
        this.parentFragment = null;
    }

    @OnClick
    public void onAvatarClick() {
        headerPresenter.onUserIconClick();
    }

    @OnClick
    public void onMessagesClick() {
        // The tap is logged with "root_menu" as its source before the presenter handles it.
        Logbook.logChatShowPrivateMessages("root_menu");
        headerPresenter.onMessageButtonClick();
    }

    @OnClick
    public void onNotificationsClick() {
        headerPresenter.onNotificationButtonClick();
    }

    @Override
    public void showNewNotificationsCount(int count) {
        notificationsContainer.setCounterValue(count);
    }

    @Override
    public void showNewMessagesCount(int count) {
        messagesContainer.setCounterValue(count);
    }

    @Override
    public void onUserRegistered(Profile profile, boolean accountEditable) {
        // Counters are made visible again because onUserUnregistered sets them INVISIBLE.
        messagesContainer.setVisibility(View.VISIBLE);
        notificationsContainer.setVisibility(View.VISIBLE);
        updateAccountActionBubble(accountEditable ? AccountAction.NONE : AccountAction.EDIT);
        // With no badge, all three text rows hide and the avatar keeps whatever image it had. With
        // a badge, the avatar loads at avatarSize and the name row shows. Company and position
        // come from the two getters below, and while those return null the rows stay hidden.
        if (null == profile.badge()) {
            updateBadgeViewState(userNameTextView, null);
            updateBadgeViewState(userCompanyTextView, null);
            updateBadgeViewState(userPositionTextView, null);
        } else {
            AvatarLoader.with(headerView.getContext()).forItem(profile.badge()).resize(avatarSize).into(avatarImageView);
            updateBadgeViewState(userNameTextView, profile.badge().attrs().name());
            updateBadgeViewState(userCompanyTextView, getUserCompany());
            updateBadgeViewState(userPositionTextView, getUserPosition());
        }
    }

    @Override
    public void onUserUnregistered() {
        // The name row is reused to show the sign-up label, and the company and position rows are
        // removed.
        userNameTextView.setText(R.string.sign_up);
        userNameTextView.setVisibility(View.VISIBLE);
        userCompanyTextView.setVisibility(View.GONE);
        userPositionTextView.setVisibility(View.GONE);
        messagesContainer.setVisibility(View.INVISIBLE);
        notificationsContainer.setVisibility(View.INVISIBLE);
        avatarImageView.setImageResource(R.drawable.profile_placeholder);
        updateAccountActionBubble(AccountAction.REGISTER);
    }

    /**
     * Public and overridable; whatever it returns is passed through updateBadgeViewState, so null
     * or empty hides the company row.
     */
    public String getUserCompany() {
        // NOP
        return null;
    }

    public String getUserPosition() {
        // NOP
        return null;
    }

    @Override
    public void showTotalCount(int count) {
        // Forwarded to the fragment as an action; it is dropped, not queued, when no fragment is
        // attached.
        withFragment(new SetNewNotificationsAction(count));
    }

    @Override
    public void showNewNotificationsMark(boolean show) {
        withFragment(new ShowNotificationsMarkAction(show));
    }

    @Override
    public void onShowFragment(SwitcherParams<?> params) {
        withFragment(new SwitchContentAction(params));
    }

    private void withFragment(Action1<BaseAppFragment> action) {
        // Runs the action at most once, immediately. Calls made between detach and the next attach
        // are lost.
        if (null != parentFragment) {
            action.call(parentFragment);
        }
    }

}
