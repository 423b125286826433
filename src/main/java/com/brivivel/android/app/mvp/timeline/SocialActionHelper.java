/*
 * Wires the like, reply and more buttons of a post view to PostActionPresenter and serves as that
 * presenter's view, forwarding results to a SocialActionListener. The expected order is: construct
 * (binds views and injects), setContent, then attach. attach does nothing without content;
 * otherwise it detaches any earlier binding, creates a SerialSubscription, hands the content to
 * the presenter, sets the photo-permission callbacks and the button listeners. detach clears those
 * callbacks, unsubscribes and drops the activity and listener. The more button checks login state
 * and then builds a popup menu chosen by ownership and photo type, and its items dispatch to the
 * presenter, the listener, a removal dialog or the permission-gated photo save.
 */
package com.brivivel.android.app.mvp.timeline;

import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.PopupMenu;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.PermissionsParams;
import com.brivivel.android.app.ui.navigation.transition.TransitionParams;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.permissions.DownloadPermissionHelper;
import com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment;

import kotlin.Unit;

import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import app.timeline.actions.ToggleLikeAction;
import app.timeline.actions.CommentClickListener;
import app.timeline.actions.RemovePostDialogCallback;
import app.timeline.actions.CancelDialogCallback;
import app.timeline.actions.SavePhotoFunction;

public class SocialActionHelper implements PostActionPresenter.View {

    @Inject public PostActionPresenter actionPresenter;
    @Inject public FlowUtils flowUtils;

    @BindView(R.id.like_button) public CheckedTextView likeButton;
    @BindView(R.id.reply_button) public CheckedTextView replyButton;
    @BindView(R.id.more_button) public View moreButton;

    private BaseAppActivity activity;
    private SocialActionListener listener;

    /**
     * Holds at most one pending flow, because set unsubscribes the previous one, so a new like tap
     * or menu check replaces an earlier one still running; it is recreated on each attach.
     */
    private SerialSubscription serialSubscription;
    private SocialContentWrapper content;
    /**
     * Set through setContent and used by createMenu to pick the menu.
     */
    private boolean own, isPhoto;
    /**
     * Recorded by createMenu from the login state and passed to complain when the complaint item
     * is clicked, so it follows the state at the moment the menu was opened.
     */
    private boolean authorized;
    private final DownloadPermissionHelper<Unit> photoDownloadPermissionsHelper;

    public SocialActionHelper(AppStageComponent daggerComponent,
                              View rootView) {

        ButterKnife.bind(this, rootView);

        daggerComponent.inject(this);

        photoDownloadPermissionsHelper = new DownloadPermissionHelper<>();
    }

    private void createMenu(boolean authorized) {
        this.authorized = authorized;

        PopupMenu popupMenu = new PopupMenu(moreButton.getContext(), moreButton,
                Gravity.END,
                R.attr.actionOverflowMenuStyle,
                R.style.Brivivel_Widget_PopupMenu);

        // A logged-in owner gets the photo or message menu with edit and remove; for example, a
        // hidden own post shows neither, and a visible but undelivered one shows remove only.
        // Everyone else gets the default menu, where save photo appears only for photos.
        if (authorized && own) {
            if (isPhoto) {
                popupMenu.inflate(R.menu.menu_post_photo);
            } else {
                popupMenu.inflate(R.menu.menu_post_message);
            }

            Menu menu = popupMenu.getMenu();

            menu.findItem(R.id.edit).setVisible(!content.isHidden() && content.isDelivered());
            menu.findItem(R.id.remove).setVisible(!content.isHidden());
        } else {
            popupMenu.inflate(R.menu.menu_post_default);
            popupMenu.getMenu().findItem(R.id.save_photo).setVisible(isPhoto);
        }

        // Copy is offered only when the text is non-empty, in every menu variant.
        popupMenu.getMenu().findItem(R.id.copy).setVisible(!content.getText().isEmpty());

        popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);

        popupMenu.show();
    }

    private void initView() {
        likeButton.setChecked(content.isLiked());
        replyButton.setChecked(content.isCommented());

        // Without an id no server action can target the post, so the checked states are still
        // shown but all three buttons lose their listeners.
        if (content.getId() == null) {
            likeButton.setOnClickListener(null);
            replyButton.setOnClickListener(null);
            moreButton.setOnClickListener(null);
            return;
        }

        // For hidden content, like and reply stop responding, but the more button stays wired so
        // the menu remains reachable; false is the fallback passed to nullSafe.
        if (Utils.nullSafe(() -> content.isHidden(), Boolean.FALSE)) {
            likeButton.setClickable(false);
            replyButton.setClickable(false);
        } else {
            // The like tap runs through loginedAction and is held in the serial subscription, so a
            // second tap replaces the first flow.
            likeButton.setOnClickListener(v ->
                    serialSubscription.set(flowUtils
                            .loginedAction(new ToggleLikeAction(this), activity))
            );
            replyButton.setOnClickListener(new CommentClickListener(this));
        }
        moreButton.setOnClickListener(this::onMoreButtonClick);
    }

    /**
     * Returning true marks the click as handled, and unknown item ids fall through as unhandled.
     */
    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.send_complain:
                actionPresenter.complain(authorized);
                return true;
            case R.id.save_photo:
                savePhoto();
                return true;
            case R.id.copy:
                actionPresenter.copyText();
                return true;
            case R.id.edit:
                safeNotify(SocialActionListener::onEdit);
                return true;
            case R.id.remove:
                removeContent();
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns Unit to fit the callback type expected by setOnExplainPermission; it opens the
     * explain-permissions screen with its request code, or does nothing without an activity.
     */
    private Unit openPermissionPrompt(PermissionsParams permissionsParams) {
        SwitcherParams switcherParams = SwitcherParams.create(
                ContentTypes.EXPLAIN_PERMISSIONS, permissionsParams,
                TransitionParams.createDefault().build(),
                ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT);

        if (activity != null) {
            activity.contentSwitcher().switchContent(switcherParams);
        }
        return Unit.INSTANCE;
    }

    /**
     * Removal happens only after the user confirms in the dialog, whose positive callback receives
     * this helper.
     */
    private void removeContent() {
        if (activity == null) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.remove_content)
                .content(R.string.remove_content_message)
                .positiveText(R.string.remove)
                .negativeText(android.R.string.cancel)
                .onPositive(new RemovePostDialogCallback(this))
                .onNegative(CancelDialogCallback.instance)
                .show();
    }

    private void safeNotify(Action1<SocialActionListener> notifier) {
        if (listener != null) {
            notifier.call(listener);
        }
    }

    /**
     * Saving starts only through the permission helper; the granted callback, a SavePhotoFunction
     * set in attach, is what continues the save.
     */
    private void savePhoto() {
        if (activity != null) {
            photoDownloadPermissionsHelper.requestPermission(activity, Unit.INSTANCE);
        }
    }

    public void attach(final BaseAppActivity activity, SocialActionListener listener) {
        if (content != null) {
            if (activity != null) {
                // Releases the previous subscription, presenter view and permission callbacks
                // before the new activity and listener are stored.
                detach();
            }
            this.activity = activity;
            this.listener = listener;

            serialSubscription = new SerialSubscription();

            actionPresenter.init(content);
            actionPresenter.attachView(this);

            photoDownloadPermissionsHelper.setOnExplainPermission(
                    this::openPermissionPrompt);
            photoDownloadPermissionsHelper.setOnPermissionGranted(
                    new SavePhotoFunction(this));

            initView();
        }
    }

    /**
     * Clearing the permission callbacks leaves the helper with no references back to this object
     * after detach.
     */
    public void detach() {
        photoDownloadPermissionsHelper.setOnExplainPermission(null);
        photoDownloadPermissionsHelper.setOnPermissionGranted(null);

        if (serialSubscription != null) {
            serialSubscription.unsubscribe();
        }

        actionPresenter.detachView();
        listener = null;
        this.activity = null;
    }

    public void onMoreButtonClick(View v) {
        // The login state decides which menu is built; errors are ignored, so on failure no menu
        // appears.
        serialSubscription.set(flowUtils.loginedState()
                .subscribe(this::createMenu, throwable -> {/* ignore */}));
    }

    public SocialContentWrapper getContent() {
        return content;
    }

    @Override
    public void onComplain() {
        safeNotify(SocialActionListener::onComplain);
    }

    @Override
    public void onCopyText() {
        safeNotify(SocialActionListener::onCopyText);
    }

    @Override
    public void onError(String title, String message) {
        Utils.showAlert(activity, title, message);
    }

    @Override
    public void onPostComment() {
        safeNotify(SocialActionListener::onComment);
    }

    @Override
    public void onPostLike() {
        // The presenter shares this content object and has already flipped its like flag, so the
        // listener receives the new state.
        safeNotify(listener -> listener.onLike(content.isLiked()));
    }

    @Override
    public void onPostRemoved() {
        safeNotify(SocialActionListener::onRemove);
    }

    @Override
    public void onSavePhoto() {
        // noop
    }

    public void setContent(SocialContentWrapper content, boolean isPhoto, boolean own) {
        this.content = content;
        this.isPhoto = isPhoto;
        this.own = own;
    }

    public boolean verifyPhotoDownloadPermission(int requestCode, int resultCode, Intent data) {
        // Passes an activity result on to the permission helper and returns its answer.
        return photoDownloadPermissionsHelper.verifyExplainResult(requestCode, resultCode, data);
    }

    public interface SocialActionListener {
        void onComplain();

        void onCopyText();

        void onEdit();

        void onComment();

        void onLike(boolean isLiked);

        void onRemove();
    }
}
