/*
 * Shows the user's notification list on a modal screen whose data comes from
 * NotificationsListPresenter, which calls back into this fragment through its View interface. The
 * presenter is attached in onStart and detached in onStop, and it auto-syncs only between onResume
 * and onPause, so it can reach the views only while the fragment is started. Each new list goes to
 * the adapter and decides whether the sticky header or the empty text is shown. Taps on items go
 * to the presenter, which answers by calling openChatStory or openSocialStory. Pull to refresh and
 * scrolling near the end of the list also go to the presenter.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.adapters.NotificationsListAdapter;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import app.listeners.CloseFragmentClickListener;
import app.listeners.NotificationSectionClearAction;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.notifications.SocialStory;
import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.ConversationParams;
import app.ui.transition.TransitionParams2;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.notifications.NotificationsHelper;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import java.util.List;

import javax.inject.Inject;

public class NotificationsFragment extends BaseAppFragment implements ParametrizedFragment, SwipeRefreshLayout.OnRefreshListener,
    NotificationsListPresenter.View, AppStageInjectable {

  /**
   * Passed to LoadMoreScrollListener together with the layout manager as its threshold for asking
   * for more items.
   */
  public static final int LOAD_MORE_TRESHOLD = 20;

  @Inject
  public NotificationsListPresenter notificationsListPresenter;
  /**
   * Needed to build the NotificationsHelper in onViewCreated.
   */
  @Inject
  @AppId
  public String appId;
  
  /**
   * Used as the end offset of the swipe-refresh spinner in onViewCreated.
   */
  @BindDimen(R.dimen.margin_extra_large)
  public int refreshViewOffset;
  @BindView(R.id.progress_wheel)
  public MaterialProgressView progressView;
  @BindView(R.id.swipe_layout)
  public SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.sticky_header_layout)
  public StickyHeaderLayout stickyHeaderLayout;
  @BindView(R.id.empty_text)
  public View emptyView;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  /**
   * Made in onCreate rather than onViewCreated, so one adapter and its items last across view
   * re-creation.
   */
  private NotificationsListAdapter adapter;
  /**
   * Only openSocialStory uses it, and it exists only after onViewCreated has run.
   */
  private NotificationsHelper notificationsHelper;

  @Override
  public void injectMembers(@NonNull AppStageComponent appStageComponent) {
    appStageComponent.inject(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter = new NotificationsListAdapter(getContext());
  }

  @Override
  public void onNotificationsReceived(List<Notification> notifications) {
    // Items are set before doTheStickyThing runs, so the header works from the new list.
    adapter.setItems(notifications);
    // For an empty list the header becomes INVISIBLE and the empty text VISIBLE; for a non-empty
    // one it is the other way round.
    stickyHeaderLayout.setVisibility(notifications.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    stickyHeaderLayout.doTheStickyThing(recyclerView, adapter);
  }

  @Override
  public void onNotificationsUpdateError(Throwable throwable) {
    // Ends any pull-to-refresh spinner and hides the header completely (GONE) after a failed
    // update.
    swipeRefreshLayout.setRefreshing(false);
    stickyHeaderLayout.setVisibility(View.GONE);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with startAutoSync in onResume, so syncing stops while the screen is not in front.
    notificationsListPresenter.stopAutoSync();
  }

  @Override
  public void onRefresh() {
    notificationsListPresenter.refresh();
  }

  @Override
  public void onResume() {
    super.onResume();
    notificationsListPresenter.startAutoSync();
    // Click and section-clear listeners are set again on every resume, each time on the one
    // adapter made in onCreate.
    adapter.setOnItemClickListener(notificationsListPresenter::onNotificationClick);
    adapter.setOnSectionClearListener(new NotificationSectionClearAction(this));
  }

  @Override
  public void onShowProgress(boolean show) {
    if (show) {
      progressView.show();
    } else {
      // Hiding progress also ends the swipe spinner, so a refresh started by a pull stops spinning
      // when loading ends.
      progressView.hide();
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Attaching here and detaching in onStop keeps presenter callbacks within the window where the
    // bound views exist.
    notificationsListPresenter.attachView(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    notificationsListPresenter.detachView();
  }

  @Nullable
  @Override
  public ContentParams getParams() {
    // Uses the interface's default params unchanged.
    return ParametrizedFragment.super.getParams();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    notificationsHelper = new NotificationsHelper(getContext(), appId);
    toolbar.setNavigationOnClickListener(new CloseFragmentClickListener(this));
    toolbar.setTitle(R.string.notifications);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue);
    // Scales the spinner and moves it from offset 0 down to refreshViewOffset pixels.
    swipeRefreshLayout.setProgressViewOffset(true, 0, refreshViewOffset);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // Item decoration that draws one divider drawable for section headers and another for list
    // rows.
    recyclerView.addItemDecoration(new TwoWayDividerDecoration(getActivity(),
        R.drawable.divider_guide_section_header, 0,
        R.drawable.divider_guide_list));
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new LoadMoreScrollListener(LOAD_MORE_TRESHOLD, layoutManager) {
      @Override
      public void loadMore() {
        // Each load-more request from the scroll listener becomes onListEndReached on the
        // presenter.
        notificationsListPresenter.onListEndReached();
      }
    });
    // The header stays hidden until onNotificationsReceived gets a non-empty list.
    stickyHeaderLayout.setVisibility(View.GONE);
    // The header content is inflated with attachToRoot false because addView puts it into the
    // placeholder right after.
    ViewGroup headerPlaceholder = (ViewGroup) stickyHeaderLayout.findViewById(R.id.sticky_content);
    headerPlaceholder.addView(LayoutInflater.from(getContext())
        .inflate(R.layout.event_notification_header, headerPlaceholder, false));
    stickyHeaderLayout.attachToRecyclerView(recyclerView, adapter);
  }

  @Override
  public void openChatStory(Conversation conversation) {

    // The second ConversationParams argument is true when the conversation's event id differs from
    // the activity's current eventId. The transition carries the conversation's event id.
    SwitcherParams switcherParams = SwitcherParams.create(
            ContentTypes.CONVERSATION,
            new ConversationParams(conversation,
                    !conversation.getEvent().getId().equals(((BaseActivity) getBaseActivity()).eventId)),
            TransitionParams2.createDefault().eventId(conversation.getEvent().getId()).build()
    );

    contentSwitcher().switchContent(switcherParams);
  }

  @Override
  public void openSocialStory(SocialStory story) {
    // The intent for a social story comes from NotificationsHelper and is started as a new
    // activity.
    startActivity(notificationsHelper.createStoryIntent(story));
  }

  @Override
  public void setAppColors(AppearanceSettings.Colors appColors) {
    // The close icon is tinted with the foreground color so it matches the toolbar colors set on
    // the next lines.
    toolbar.setNavigationIcon(Utils.tintedDrawable(getContext(), R.drawable.ic_close,
        appColors.foreground()));
    toolbar.setTitleTextColor(appColors.text());
    toolbar.setBackgroundColor(appColors.background());
  }

  /**
   * The fragment draws its own toolbar, so it asks for the system one to be hidden.
   */
  @Override
  public boolean hideSystemToolbar() {
    return true;
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_notifications;
  }

  @Override
  public boolean startInModalMode() {
    // Asks for the screen to open as a modal, which fits the close icon and
    // CloseFragmentClickListener on the toolbar.
    return true;
  }
}
