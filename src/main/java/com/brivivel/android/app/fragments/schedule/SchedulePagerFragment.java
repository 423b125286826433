/*
 * Shows a multi-day schedule as a swipeable pager of day pages under a date tab strip.
 * SchedulePresenter drives it through the View callbacks below, which switch between the schedule,
 * a no-content view and two registration empty states, and which set the toolbar title, subtitle
 * and menu items. The presenters are attached in onStart and detached in onStop, so their
 * callbacks reach this view only while it is started. onCreate builds the adapter and the
 * now-button controller, and onViewCreated binds them to views. Each day's list scroll position is
 * sent back to the presenter, either reported by the day page or read after a delay when the
 * selected day changes.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.guide.schedule.ScheduleDaysAdapter;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersHelper;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.OnPageChangeListener;
import com.brivivel.android.app.widget.RecyclerViewExtensionsKt;
import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.yheriatovych.reductor.Cursor;

import androidx.core.widget.TextViewCompat;

import androidx.core.graphics.drawable.DrawableCompat;
import app.fragments.schedule.listeners.OpenLeftMenuClickListener;
import app.fragments.schedule.listeners.CloseFragmentClickListener;
import app.fragments.schedule.listeners.ReloadOnRefreshListener;
import app.fragments.schedule.listeners.TicketRegistrationClickListener;
import app.fragments.schedule.listeners.HideNoModificationClickListener;
import app.fragments.schedule.listeners.ScheduleMenuClickListener;
import app.fragments.schedule.listeners.DayEmptyHandler;
import app.fragments.schedule.listeners.HideNoTicketClickListener;
import app.fragments.schedule.listeners.ScheduleFiltersMenuClickListener;
import app.fragments.schedule.listeners.NowButtonClickListener;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

/**
 * Serves as the presenter's view and as host for DayFragment pages; the fragment parameters must
 * be a ScheduleFeatureParams, because onCreate casts them to that type.
 */
public class SchedulePagerFragment extends BaseAppFragment
        implements SchedulePresenter.View,
        DayFragment.DayHost,
        ParametrizedFragment,
        AppStageInjectable,
        ScrollableSessions {

    /**
     * Only a result carrying this code together with RESULT_OK is treated as a filter choice in
     * onActivityResult.
     */
    private static final int FILTER_REQUEST_CODE = 27;
    /**
     * Milliseconds to wait after a day change before reading the new page's list position. A swipe
     * to another day, for example, saves that day's position about 500 ms later, on an animation
     * frame.
     */
    private static final int STORE_SESSION_LIST_POSITION_DELAY = 500;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.pager)
    public ViewPager mViewPager;

    @BindView(R.id.no_content)
    public View mNoContentView;

    @BindView(R.id.tabs)
    public SchedulePagerTabStripView mTabs;

    @BindView(R.id.fab)
    public FloatingActionButton mFab;

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.session_registration_empty_state)
    public View registrationEmptyStateView;

    @BindView(R.id.session_registration_empty_state_image)
    public ImageView registrationEmptyStateImageView;

    @BindView(R.id.session_registration_empty_state_title)
    public TextView registrationEmptyStateTitleView;

    @BindView(R.id.session_registration_empty_state_subtitle)
    public TextView registrationEmptyStateSubtitleView;

    @BindView(R.id.session_registration_empty_state_button)
    public View registrationEmptyStateButton;

    @BindView(R.id.title)
    public TextView titleView;

    @BindView(R.id.subtitle)
    public TextView subtitleView;

    @BindView(R.id.toolbar_title)
    public View titleLayout;

    @BindView(R.id.no_modification_card)
    public CardView noModificationCard;

    @BindView(R.id.notification_card_text)
    public TextView notificationCardTextView;

    @BindView(R.id.schedule_filter) public TabLayout filter;
    @BindView(R.id.schedule_filter_container) public View filterContainer;

    /**
     * This and the other injected fields are filled when injectMembers runs
     * component.inject(this); they stay null until then.
     */
    @Inject
    public SchedulePresenter presenter;

    @Inject
    public Cursor<AppearanceSettings.Colors> appColorsCursor;

    @Inject
    public NotificationsPresenter notificationsPresenter;

    /**
     * Built in onCreate on the child fragment manager, so the day pages are nested under this
     * fragment; getAdapter exposes it to those pages.
     */
    private ScheduleDaysAdapter mAdapter;

    private String mFeatureId;

    private String mTitle;

    /**
     * Set in setupToolbar: a back arrow inside GuideActivity, otherwise the drawer icon. The
     * notification view attached in onStart casts this drawer icon to CounterDrawableWrapper to
     * show the unread mark and count.
     */
    private Drawable navigationIcon;

    /**
     * Holds the now menu item, its tint colour, the tooltip flag and the view it is bound to.
     * Created in onCreate and bound to the fragment views in onViewCreated.
     */
    private NowButtonViewController nowButtonViewController;

    @Override public ScheduleDaysAdapter getAdapter() {
        return mAdapter;
    }

    @Override public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override public String getScreenName() {
        return "feature-schedule";
    }

    @Override
    public void injectMembers(final AppStageComponent component) {
        component.inject(this);
    }

    /**
     * Reads the "filter" parcelable and replaces the content with a list filtered for this
     * feature. It expects data to be non-null whenever the code pair matches; super gets every
     * result either way.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final ScheduleFilterData filterData =
                    data.getParcelableExtra("filter");

            getBaseActivity().switchContent(ScheduleFilteredListFragment.create(mFeatureId, filterData));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The feature id and title come from the fragment parameters. The presenter receives the saved
     * state so it can restore what it kept.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeatureId = ((ScheduleFeatureParams) getParams()).featureID;
        mTitle = ((ScheduleFeatureParams) getParams()).title;
        mAdapter = new ScheduleDaysAdapter(getChildFragmentManager(), mFeatureId);
        presenter.onCreate(savedInstanceState);
        nowButtonViewController = new NowButtonViewController(getContext(), presenter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.schedule_pager;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        getBaseActivity().switchContent(FavoritesNotesPagerFragment.newInstance(getBaseActivity(), mFeatureId));
    }

    @Override public void onHideNotification() {
        noModificationCard.setVisibility(View.GONE);
    }

    /**
     * Called by day pages; passes the item index and pixel offset along with the feature id, so
     * the presenter can store one position per day.
     */
    @Override
    public void onListPositionChanged(final String dayId, final ListPosition position) {
        presenter.onSaveSessionListPosition(dayId, mFeatureId, position.item, position.offset);
    }

    /**
     * The tooltip is armed only after a successful restore and only if the presenter reports it
     * was never shown; it actually appears later, when showTooltip runs on a list scroll or a page
     * selection.
     */
    @Override public void onPositionRestored(boolean success) {
        if (success) {
            if (!nowButtonViewController.presenter.wasTooltipShown()) {
                nowButtonViewController.shouldShowTooltip = true;
            }
        }
    }

    /**
     * Replaces the pager, tabs, no-content view and card with the registration empty state. Its
     * button starts registration for the given ticket. hideMenuButtons needs the menu that
     * setupToolbar inflated.
     */
    @Override public void onRegisterForSessionsState(RegistrationTicket ticket) {
        mTabs.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mNoContentView.setVisibility(View.GONE);
        noModificationCard.setVisibility(View.GONE);
        mFab.hide(false);
        registrationEmptyStateImageView.setImageResource(R.drawable.ic_no_registered_sessions);
        registrationEmptyStateTitleView.setText(R.string.no_registered_sessions);
        registrationEmptyStateSubtitleView.setText(R.string.register_for_sessions_subtitle);
        registrationEmptyStateView.setVisibility(View.VISIBLE);
        registrationEmptyStateButton.setVisibility(View.VISIBLE);
        registrationEmptyStateButton.setOnClickListener(new TicketRegistrationClickListener(this, ticket));
        hideMenuButtons();
    }

    /**
     * Same layout as the register-for-sessions state, but with the closed-registration image and
     * texts, and with no action button.
     */
    @Override
    public void onRegistrationDidNotLaunched() {
        mTabs.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mNoContentView.setVisibility(View.GONE);
        noModificationCard.setVisibility(View.GONE);
        mFab.hide(false);
        registrationEmptyStateImageView.setImageResource(R.drawable.ic_events_empty);
        registrationEmptyStateTitleView.setText(R.string.session_registration_is_closed);
        registrationEmptyStateSubtitleView.setText(R.string.session_registration_is_closed_subtitle);
        registrationEmptyStateView.setVisibility(View.VISIBLE);
        registrationEmptyStateButton.setVisibility(View.GONE);
        hideMenuButtons();
    }

    /**
     * Hides the now, filter and search items. Their menu comes from setupToolbar, so before
     * onViewCreated the now item is still null.
     */
    private void hideMenuButtons() {
        nowButtonViewController.menuItem.setVisible(false);
        mToolbar.getMenu().findItem(R.id.menu_filter_item).setVisible(false);
        mToolbar.getMenu().findItem(R.id.menu_search).setVisible(false);
    }

    /**
     * If the list has not reached its anchor, this arms the tooltip unless it was already shown;
     * the next scroll callback then displays it.
     */
    @Override
    public void onScrolled(final boolean anchorReached) {
        if (!anchorReached) {
            if (!nowButtonViewController.presenter.wasTooltipShown()) {
                nowButtonViewController.shouldShowTooltip = true;
            }
        }
    }

    @Override
    public void onSessionListScrolled(final String dayId, final RecyclerView view, final int dx, final int dy) {
        nowButtonViewController.showTooltip();
    }

    /**
     * Emptiness is reported only for the page in primary position. Sessions loaded for the up to
     * three offscreen pages on each side are ignored, so the empty handling follows the visible
     * day.
     */
    @Override public void onSessionsLoaded(String dayId, List<Session> sessions) {
        final DayFragment currentDayFragment = mAdapter.getCurrentItem();
        if (currentDayFragment != null && currentDayFragment.dayId.equals(dayId)) {
            presenter.onSelectedDayEmpty(sessions.isEmpty());
        }
    }

    @Override public void onShowBookmarks(boolean bookmarks) {
        if (bookmarks) {
            mFab.show(false);
        } else {
            mFab.hide(false);
        }
    }

    @Override public void onShowModificationDisabledNotification() {
        noModificationCard.setVisibility(View.VISIBLE);
        notificationCardTextView.setText(R.string.modification_disabled_message);
        noModificationCard.setOnClickListener(new HideNoModificationClickListener(this));
    }

    @Override public void onShowNoTicketNotification() {
        noModificationCard.setVisibility(View.VISIBLE);
        notificationCardTextView.setText(R.string.no_ticket_notification_text);
        noModificationCard.setOnClickListener(new HideNoTicketClickListener(this));
    }

    /**
     * The adapter always gets the days first. The registration empty state is hidden in every
     * case, so a loaded schedule replaces any earlier registration screen; an empty list shows the
     * no-content view instead of the pager and tabs.
     */
    @Override public void onShowSchedule(List<Day> days) {
        mAdapter.setDays(days);
        registrationEmptyStateView.setVisibility(View.GONE);
        if (days.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            mTabs.setVisibility(View.GONE);
            mNoContentView.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.VISIBLE);
            mNoContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Subtitle priority: the event zone label when it differs from the device zone, otherwise the
     * attendee name, otherwise no subtitle and a larger single-line title.
     */
    @Override public void onShowSchedulePersonalInfo(ZoneId zoneId, RegistrationTicket ticket) {
        final boolean timeZoneChanged = !ZoneId.systemDefault().equals(zoneId);
        if (timeZoneChanged) {
            // The current instant is taken in the event zone, so the offset reflects daylight
            // saving at that moment.
            final ZonedDateTime now = ZonedDateTime.now(zoneId);
            final ZoneOffset zoneOffset = now.getOffset();
            // A zero offset prints as an empty string instead of ZoneOffset's "Z" id. For example,
            // Europe/London in winter shows only the zone id, while in summer it adds "+01:00".
            final String zoneLabel = getString(R.string.timzeone_s, zoneId.getId(), zoneOffset.getTotalSeconds() == 0 ? "" : zoneOffset.getId());
            showSubtitle(zoneLabel);
        } else if (ticket != null) {
            showSubtitle(ticket.getAttendeeName());
        } else {
            TextViewCompat.setTextAppearance(titleView, R.style.Text_20_Medium);
            subtitleView.setVisibility(View.GONE);
        }
        final AppearanceSettings.Colors colors = appColorsCursor.getState();
        // When the subtitle already holds the zone label, the attendee name moves into the title:
        // a title "Agenda" with attendee name N gives "Agenda: N".
        if (timeZoneChanged && ticket != null) {
            titleView.setText(String.format("%s: %s", mTitle, ticket.getAttendeeName()));
        } else {
            titleView.setText(mTitle);
        }
        titleView.setTextColor(colors.text());
        // Without a ticket, both the chevron and the click listener are cleared, so a ticket shown
        // earlier leaves no tappable title behind. With a ticket, tapping opens the tickets bottom
        // sheet and logs the event.
        if (ticket == null) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            titleLayout.setOnClickListener(null);
        } else {
            final Drawable tintedDrawable = Utils.tintedDrawable(getContext(), R.drawable.ic_chevron_down, colors.foreground());
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, tintedDrawable, null);
            titleLayout.setOnClickListener(v -> {
                UserTicketsBottomSheetFragment.show(mFeatureId, getFragmentManager());
                Logbook.logRegistrationShowTickets();
            });
        }
    }

    /**
     * The notification view is attached only outside GuideActivity; only there does setupToolbar
     * use the drawer icon that this view casts to CounterDrawableWrapper.
     */
    @Override public void onStart() {
        super.onStart();
        presenter.attachView(this, mFeatureId);
        if (!(getBaseActivity() instanceof GuideActivity)) {
            notificationsPresenter.attachView(new NotificationsPresenter.SimpleView() {
                @Override public void showNewNotificationsMark(boolean shown) {
                    final CounterDrawableWrapper navigationDrawable =
                            (CounterDrawableWrapper) navigationIcon;
                    navigationDrawable.showNotificationMark(shown);
                }

                @Override public void showTotalCount(int count) {
                    final CounterDrawableWrapper navigationDrawable =
                            (CounterDrawableWrapper) navigationIcon;
                    navigationDrawable.setCounterValue(count);
                }
            });
        }
        // The now icon is tinted again with the colour stored by setupToolbar. mutate() keeps the
        // tint from changing other users of the same drawable.
        final Drawable nowIcon = DrawableCompat.wrap(((ImageView) nowButtonViewController.menuItem.getActionView()).getDrawable().mutate());
        DrawableCompat.setTint(nowIcon, nowButtonViewController.iconColor);
        ((ImageView) nowButtonViewController.menuItem.getActionView()).setImageDrawable(nowIcon);
    }

    /**
     * Both presenters are detached before the superclass stops, so no callback reaches a stopped
     * view.
     */
    @Override public void onStop() {
        presenter.detachView();
        notificationsPresenter.detachView();
        super.onStop();
    }

    @Override public void onUpdateNowButton(boolean showButton) {
        // Controls only the now item; the filter and search items have their own update methods.
        nowButtonViewController.menuItem.setVisible(showButton);
    }

    @Override public void onUpdateScheduleRegistrationMode(ScheduleMode mode) {
        // the first mode hides the filter tabs, the next two select the full or the registered-only tab
        switch (mode.ordinal()) {
            // Any ordinal other than these three matches no case and leaves the filter container
            // as it is.
            case 0:
                filterContainer.setVisibility(View.GONE);
                break;
            case 1:
                filterContainer.setVisibility(View.VISIBLE);
                filter.getTabAt(0).select();
                break;
            case 2:
                filterContainer.setVisibility(View.VISIBLE);
                filter.getTabAt(1).select();
                break;
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is bound to the same root view before setupToolbar runs, because
        // setupToolbar reads the controller's bound toolbar to find the now item.
        nowButtonViewController.tooltipView = view;
        ButterKnife.bind(nowButtonViewController, view);
        mToolbar.setSubtitle(null);
        Utils.setFabColor(mFab, getResources().getColor(R.color.ocean_blue));
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.normal_margin));
        // Keeps up to three day pages alive on each side of the current one, so their lists and
        // positions survive short swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        final AppearanceSettings.Colors appearance = appColorsCursor.getState();
        setupToolbar(appearance);
        mTabs.setBackgroundColor(appearance.background());
        mTabs.setForegroundColor(appearance.foreground());
        mTabs.setDateTitleAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
        // DayEmptyHandler receives every change of the primary page, which lets the empty handling
        // follow the newly shown day.
        mAdapter.addOnPrimaryItemChangedListener(new DayEmptyHandler(this));
        mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean positionOffset$Zero) {
                presenter.onDaySelected(mAdapter.getDay(position));
                nowButtonViewController.showTooltip();

                // When the flag is set, a one-shot listener waits for the adapter to switch its
                // primary item, schedules onDayChanged, and then removes itself. This way the
                // position read after the delay belongs to the new page and not the old one.
                if (positionOffset$Zero) {
                    mAdapter.addOnPrimaryItemChangedListener(new rx.functions.Action1<DayFragment>() {
                        @Override
                        public void call(DayFragment pagerItem) {
                            onDayChanged();
                            mAdapter.removeOnPrimaryItemChangedListener(this);
                        }
                    });
                }
            }
        });
        // Taps on the tab strip schedule a position save directly, without waiting for a
        // primary-item change.
        mTabs.setPageChangeListener((viewPager, position) -> onDayChanged());
        filter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Tab 0 asks for the full schedule, and any other tab for registered sessions
                // only; each choice is logged.
                if (tab.getPosition() == 0) {
                    presenter.updateScheduleRegistrationMode(ScheduleMode.SHOW_FULL);
                    Logbook.logRegistrationSelectFullSchedule();
                } else {
                    presenter.updateScheduleRegistrationMode(ScheduleMode.SHOW_REGISTERED_ONLY);
                    Logbook.logRegistrationSelectMySchedule();
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {}
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue, R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
        // A pull-to-refresh goes to ReloadOnRefreshListener; setLoading later turns the spinner on
        // and off.
        swipeRefreshLayout.setOnRefreshListener(new ReloadOnRefreshListener(this));
    }

    @Override
    public void openTimeline() {
        getBaseActivity().switchContent(TimeLineFragment.newInstance(getBaseActivity()), true);
    }

    @Override
    public void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    /**
     * The filter item is shown only when the helper finds filters for these sessions. Each update
     * installs a new click listener holding the latest session list and feature.
     */
    @Override public void updateFilterMenuItem(List<Session> allSessions,
                                               ScheduleFeature feature) {
        final boolean hasFilters = ScheduleFiltersHelper.hasFilters(allSessions, feature, getActivity());
        final MenuItem filterMenuItem = mToolbar.getMenu().findItem(R.id.menu_filter_item);
        filterMenuItem.setVisible(hasFilters);
        filterMenuItem.setOnMenuItemClickListener(new ScheduleFiltersMenuClickListener(this, allSessions, feature));
    }

    @Override public void updateSearchMenuItem(boolean hasSchedule) {
        // Shown only when a schedule exists; the click listener is replaced on every call.
        final MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_search);
        menuItem.setVisible(hasSchedule);
        menuItem.setOnMenuItemClickListener(new ScheduleMenuClickListener(this));
    }

    /**
     * Runs on an animation frame once the delay has passed, so a quick series of day changes
     * schedules one save per change.
     */
    private void onDayChanged() {
        mViewPager.postOnAnimationDelayed(this::saveCurrentListPosition, STORE_SESSION_LIST_POSITION_DELAY);
    }

    /**
     * Colours the toolbar, picks the navigation icon and action, and inflates the menu. The menu
     * must be inflated before the now item is looked up. The now item's action view is tinted and
     * wired to NowButtonClickListener, and MenuTint colours the remaining icons.
     */
    private void setupToolbar(@NonNull AppearanceSettings.Colors appearance) {
        mToolbar.setBackgroundColor(appearance.background());
        titleView.setText(mTitle);
        titleView.setTextColor(appearance.text());
        subtitleView.setTextColor(appearance.subtitle());
        if (getBaseActivity() instanceof GuideActivity) {
            navigationIcon = Utils.tintedDrawable(getActivity(), R.drawable.ic_arrow_back, appearance.foreground());

            mToolbar.setNavigationOnClickListener(new CloseFragmentClickListener(this));
        } else {
            navigationIcon = Utils.getNavigationDrawerIcon(getActivity());
            navigationIcon.setTint(appearance.foreground());

            mToolbar.setNavigationOnClickListener(new OpenLeftMenuClickListener(this));
        }
        mToolbar.setNavigationIcon(navigationIcon);
        mToolbar.inflateMenu(R.menu.menu_schedule);
        nowButtonViewController.iconColor = appearance.foreground();
        nowButtonViewController.menuItem = nowButtonViewController.vToolbar.getMenu().findItem(R.id.menu_scroll_now);
        final Drawable nowIcon = DrawableCompat.wrap(((ImageView) nowButtonViewController.menuItem.getActionView()).getDrawable().mutate());
        DrawableCompat.setTint(nowIcon, nowButtonViewController.iconColor);
        ((ImageView) nowButtonViewController.menuItem.getActionView()).setImageDrawable(nowIcon);
        nowButtonViewController.menuItem.getActionView().setOnClickListener(new NowButtonClickListener(nowButtonViewController));
        MenuTint.colorIcons(mToolbar, appearance.foreground());
    }

    /**
     * The title switches to the 14-size style so the title and the subtitle fit together.
     */
    private void showSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(View.VISIBLE);
        TextViewCompat.setTextAppearance(titleView, R.style.Text_14_Medium);
    }

    /**
     * Opens the filtered list without preset filter data; returning true consumes the click.
     */
    public boolean onFilterMenuItemClick(MenuItem menuItem) {
        getBaseActivity().switchContent(ScheduleFilteredListFragment.create(mFeatureId));
        return true;
    }

    /**
     * Needs a current day page. The save is skipped when that page's RecyclerView is not created
     * yet or when no position can be read from it.
     */
    public void saveCurrentListPosition() {
        final DayFragment currentItem = mAdapter.getCurrentItem();
        final String dayId = currentItem.dayId;
        final RecyclerView recyclerView = currentItem.mRecyclerView;
        final ListPosition listPosition;
        if (recyclerView == null) {
            listPosition = null;
        } else {
            listPosition = RecyclerViewExtensionsKt.getListPosition(recyclerView);
        }
        if (listPosition != null) {
            presenter.onSaveSessionListPosition(dayId, mFeatureId, listPosition.item, listPosition.offset);
        }
    }
}
