/*
 * Binds MenuHeaderHelper's view fields and click handlers to a header view by resource id, and
 * clears them again. ButterKnife.bind in the helper's constructor reaches this class by its name.
 * The constructor finds and type-checks each view, wires three debounced click listeners to the
 * helper's methods and reads the avatar size in pixels. unbind may run only once; it nulls the
 * helper's view fields and removes the listeners.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.notification.CounterFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuHeaderHelper_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private MenuHeaderHelper target;

  /**
   * This view and the two below are kept only so unbind can remove their listeners.
   */
  private View viewAvatarImageContainer;

  private View viewMessagesButton;

  private View viewNotificationsButton;

  public MenuHeaderHelper_ViewBinding(final MenuHeaderHelper target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks this id, so a layout missing any bound
    // view breaks construction.
    view = Utils.findRequiredView(source, R.id.avatar_image_view, "field 'avatarImageView'");
    // Checks that the view is a RoundedImageView and reports the same description if it is not.
    target.avatarImageView = Utils.castView(view, R.id.avatar_image_view, "field 'avatarImageView'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.account_actions_bubble, "field 'accountActionBubble'");
    target.accountActionBubble = Utils.castView(view, R.id.account_actions_bubble, "field 'accountActionBubble'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notifications_container, "field 'notificationsContainer'");
    target.notificationsContainer = Utils.castView(view, R.id.notifications_container, "field 'notificationsContainer'", CounterFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.messages_container, "field 'messagesContainer'");
    target.messagesContainer = Utils.castView(view, R.id.messages_container, "field 'messagesContainer'", CounterFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userNameTextView'");
    target.userNameTextView = Utils.castView(view, R.id.user_name, "field 'userNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_position, "field 'userPositionTextView'");
    target.userPositionTextView = Utils.castView(view, R.id.user_position, "field 'userPositionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_company, "field 'userCompanyTextView'");
    target.userCompanyTextView = Utils.castView(view, R.id.user_company, "field 'userCompanyTextView'", TextView.class);
    // The avatar tap is bound to the surrounding container, not to avatar_image_view, so the whole
    // container area is tappable.
    view = Utils.findRequiredView(source, R.id.avatar_image_container, "method 'onAvatarClick'");
    viewAvatarImageContainer = view;
    // The debouncing listener ignores further clicks until its reset is posted, so a quick double
    // tap reaches the helper once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.messages_button, "method 'onMessagesClick'");
    viewMessagesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessagesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_button, "method 'onNotificationsClick'");
    viewNotificationsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, giving the int that the helper
    // passes to the avatar resize.
    target.avatarSize = res.getDimensionPixelSize(R.dimen.left_menu_avatar_size);
  }

  @Override
  public void unbind() {
    MenuHeaderHelper target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any helper method that touches a view field would see null.
    target.avatarImageView = null;
    target.accountActionBubble = null;
    target.notificationsContainer = null;
    target.messagesContainer = null;
    target.userNameTextView = null;
    target.userPositionTextView = null;
    target.userCompanyTextView = null;

    // Each listener is removed before its view is dropped, so the views no longer hold listeners
    // that capture the helper.
    viewAvatarImageContainer.setOnClickListener(null);
    viewAvatarImageContainer = null;
    viewMessagesButton.setOnClickListener(null);
    viewMessagesButton = null;
    viewNotificationsButton.setOnClickListener(null);
    viewNotificationsButton = null;
  }
}
