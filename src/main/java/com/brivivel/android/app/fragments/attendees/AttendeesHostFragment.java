/*
 * Hosts the attendee area behind a toolbar whose title can open a mode switcher, and places either
 * the people list or the leaderboard in the attendee_content child container as
 * AttendeeHostPresenter requests. A second presenter, NotificationsPresenter, updates the count
 * and new-item mark on the navigation drawer icon. Colors come from the appearance cursor's
 * current state, read once when the view is created and again each time the menu is prepared. Both
 * presenters are attached in onStart and detached in onStop.
 */
package com.brivivel.android.app.fragments.attendees;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.mvp.attendees.AttendeeHostPresenter;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilteredListParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.github.clans.fab.FloatingActionButton;
import com.yheriatovych.reductor.Cursor;

import app.adapters.attendees.OpenLeftMenuClickListener;
import app.adapters.attendees.TitleClickListener;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AttendeesHostFragment extends BaseAppFragment
                                   implements ParametrizedFragment,
                                              AppStageInjectable,
                                              AttendeeHostPresenter.View {

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.title_text_view) public TextView titleView;
    @BindView(R.id.fab) public FloatingActionButton mFab;

    /**
     * Created in onViewCreated and used by the notifications view attached in onStart, which
     * always runs after it.
     */
    private CounterDrawableWrapper navigationIcon;
    /**
     * Tinted in onViewCreated but shown next to the title only while
     * setLeaderboardSwitchEnabled(true) is in effect.
     */
    private Drawable dropdownDrawable;

    @Inject public AttendeeHostPresenter presenter;
    @Inject public NotificationsPresenter notificationsPresenter;
    @Inject public Cursor<AppearanceSettings.Colors> appColors;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_attendees_host;
    }

    @Override
    public String getDefaultScreenName() {
        return getString(R.string.community);
    }

    @Override
    public String getFeatureId() {
        // Fixed identifier this screen returns to the base fragment.
        return "feature-attendees";
    }

    @Override
    public void injectMembers(AppStageComponent appStage) {
        appStage.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_attendees, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            // Search opens the filtered attendee list with its simple parameters.
            contentSwitcher().switchContent(ContentTypes.ATTENDEE_FILTERED_LIST,
                    AttendeeFilteredListParams.simple());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean hideSystemToolbar() {
        // The screen supplies its own toolbar, set as the support action bar in onViewCreated.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Menu icons are tinted with the current foreground color each time the menu is prepared.
        MenuTint.colorIcons(toolbar, appColors.getState().foreground());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A mode sheet still showing on resume is given this instance's callback again, so a
        // choice made in it still reaches the presenter.
        AbstractBottomSheetMenuFragment modesSheet = AttendeesModeBottomSheet.find(getFragmentManager());
        if (modesSheet != null) {
            modesSheet.setOnItemClick((Function1<AttendeeModeItem, Unit>) this::onAttendeeNodeChanged);
        }
    }

    /**
     * Returns Unit because it serves as a Kotlin Function1 for the bottom sheet.
     */
    private Unit onAttendeeNodeChanged(AttendeeModeItem newItem) {
        presenter.switchMode(newItem);
        return Unit.INSTANCE;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);

        // The anonymous view only forwards the new-item flag and the total count to the drawer
        // icon.
        notificationsPresenter.attachView(new NotificationsPresenter.SimpleView() {
            @Override
            public void showNewNotificationsMark(boolean hasNew) {
                navigationIcon.showNotificationMark(hasNew);
            }

            @Override
            public void showTotalCount(int totalCount) {
                navigationIcon.setCounterValue(totalCount);
            }
        });
    }

    @Override
    public void onStop() {
        presenter.detachView();
        notificationsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setSupportActionBar(toolbar);
        Utils.setFabColor(mFab, getResources().getColor(R.color.ocean_blue));

        navigationIcon = Utils.getNavigationDrawerIcon(getActivity());
        dropdownDrawable = getContext().getDrawable(R.drawable.ic_chevron_down);
        // The toolbar's own title is cleared because the title text is shown in titleView.
        toolbar.setTitle(null);
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new OpenLeftMenuClickListener(this));

        // Clicks on the title are wired from the start; setLeaderboardSwitchEnabled can later
        // remove or restore them.
        setupTitleClickListener();

        /**
         * TODO: subscribe on colors changes
         */
        AppearanceSettings.Colors colors = appColors.getState();
        navigationIcon.setTint(colors.foreground());
        toolbar.setBackgroundColor(colors.background());
        titleView.setTextColor(colors.text());
        dropdownDrawable.setTint(colors.foreground());
    }

    private void setupTitleClickListener() {
        titleView.setOnClickListener(new TitleClickListener(this));
    }

    private boolean isFragmentVisible(Class<? extends Fragment> _clazz) {
        // Checks what the container holds now, so showPeople and showLeaderboard swap fragments
        // only on a real change.
        Fragment current = getChildFragmentManager().findFragmentById(R.id.attendee_content);
        return _clazz.isInstance(current);
    }

    @Override public void showPeople(String title) {
        titleView.setText(title);
        // If the list is already shown, a repeat call only updates the title and keeps the current
        // fragment and its state.
        if (!isFragmentVisible(AttendeeFragment.class)) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.attendee_content, AttendeeFragment.newInstance(), null)
                    .commit();
        }
    }

    @Override
    public void setLeaderboardSwitchEnabled(boolean enabled) {
        if (enabled) {
            // Enabling shows the chevron at the title's end and restores the click handler;
            // disabling removes both, so the title stops opening the switcher.
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropdownDrawable, null);
            setupTitleClickListener();
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            titleView.setOnClickListener(null);
        }
    }

    @Override
    public void showLeaderboard(String title) {
        titleView.setText(title);
        if (!isFragmentVisible(LeaderboardFragment.class)) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.attendee_content, new LeaderboardFragment(), null)
                    .commit();
        }
    }

    @Override
    public void showModeSwitcher(ArrayList<AttendeeModeItem> items) {
        // Uses the same callback that onResume attaches again to a sheet still on screen.
        AttendeesModeBottomSheet.show(getFragmentManager(), items)
                .setOnItemClick(this::onAttendeeNodeChanged);

    }

    @Override public ContentParams getParams() {
        // Calls the interface's default getParams.
        return ParametrizedFragment.super.getParams();
    }
}
