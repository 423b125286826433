/*
 * Main screen for guide apps: a toolbar and a bottom navigation bar around one content frame,
 * whose fragment showFragment replaces. The home page is a dashboard or a dashboard list. The
 * appearance settings' home type picks it, and it is cached in mInitialFragment so later trips
 * home reuse that instance. Back presses and the home tab both go through switchToStartFragment,
 * so leaving any non-home page first returns home. Only a back press on the home page is let
 * through. onNavigationItemSelected routes bottom-bar items to handleMenuItem. Toolbar visibility
 * is saved as a View visibility int and handed back through the toolbar actions on restore.
 */
package com.brivivel.android.app.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.RemindersProvider;
import app.ui.actions.BackPressClickListener;
import app.ui.actions.BottomNavListener;
import app.ui.actions.ToolbarHideAction;
import app.ui.actions.ToolbarTitleUpdater;
import app.ui.actions.ToolbarVisibilityGetter;
import app.ui.actions.ToolbarVisibilitySetter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams;
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionParams;
import app.ui.transition.TransitionParams2;
import com.brivivel.android.app.utils.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yheriatovych.reductor.Cursor;

import javax.inject.Inject;

import timber.log.Timber;

public class GuideActivity extends BaseMainActivity {

    /**
     * Bundle key under which onSaveInstanceState stores a View visibility int such as
     * View.VISIBLE.
     */
    private static final String SAVED_STATE_HIDE_TOOLBAR = "hide_toolbar";

    @BindView(R.id.bottom_navigation) public BottomNavigationView navigationView;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @Inject public AppSettingsProvider settingsProvider;
    @Inject public Cursor<AppearanceSettings.State> appearanceCursor;
    @Inject public RemindersProvider remindersProvider;

    /**
     * Home fragment made by createInitialFragment, kept so switchToStartFragment can return to the
     * same instance. Null until createInitialFragment first runs.
     */
    private BaseAppFragment mInitialFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        // Must run before setSupportActionBar and the listener setup below, which dereference the
        // bound toolbar and navigation view.
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);

        navigationView.setOnNavigationItemSelectedListener(new BottomNavListener(this));

        // Registered once per activity instance; ToolbarTitleUpdater is called on every back stack
        // change.
        getSupportFragmentManager()
                .addOnBackStackChangedListener(new ToolbarTitleUpdater(this));

        // Both reloads run on every create, including recreation after a configuration change.
        remindersProvider.refreshReminders();

        settingsProvider.reload();
    }

    @Override
    public boolean allowsBackPress() {
        // True lets the back press go ahead. Off the home page the press is consumed and becomes a
        // switch to the start fragment, so back from any tab lands on home first.
        if (isAtHome()) {
            return true;
        }

        switchToStartFragment();
        return false;
    }

    @Override
    public void setAppStageComponent(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        Timber.d("Set support action bar %s", toolbar);

        super.setSupportActionBar(toolbar);
        // A null toolbar still goes to super, but no navigation click listener is set.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
        }
    }

    public void switchToStartFragment() {
        // Already on a dashboard, so a repeated home tap does not replace the fragment with
        // itself.
        if (isAtHome()) {
            return;
        }

        if (mInitialFragment != null) {
            switchContent(mInitialFragment, true);
            return;
        }

        // With nothing cached, the current appearance state picks the home type. If the appearance
        // is still null, the call does nothing.
        final Appearance appearance = appearanceCursor.getState().appearance();
        if (appearance != null) {
            switchContent(createInitialFragment(appearance), true);
        }
    }

    @Override
    public void applyAppColors(AppearanceSettings.Colors colors) {
        super.applyAppColors(colors);

        Window window = getWindow();
        // The system-bar-backgrounds flag is required for setStatusBarColor to take effect. The
        // colour is derived from the theme background by Utils.getStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Utils.getStatusBarColor(colors.background(), this));
    }

    private void setSelectedNavItem(int navId) {
        // findItem yields null for an id not in the menu; the selection then stays unchanged.
        final MenuItem foundItem = navigationView.getMenu().findItem(navId);
        if (foundItem != null) {
            foundItem.setChecked(true);
        }
    }

    private boolean isAtHome() {
        // Home is decided by the type of fragment in the content frame, not by back stack depth.
        // Any GuideDashboardListFragment or GuideDashboardFragment counts as home.
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

        return currentFragment instanceof GuideDashboardListFragment ||
                currentFragment instanceof GuideDashboardFragment;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is stored under SAVED_STATE_HIDE_TOOLBAR, with View.VISIBLE passed to
        // Utils.nullSafe as the fallback.
        final int visibility =
                Utils.nullSafe(new ToolbarVisibilityGetter(this), View.VISIBLE);
        outState.putInt(SAVED_STATE_HIDE_TOOLBAR, visibility);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The whole restored bundle is handed to ToolbarHideAction.
        Utils.nullSafe(new ToolbarHideAction(this, savedInstanceState));
    }

    @Override
    public BaseAppFragment createFragment(AppStageConfig appStageConfig) {
        // Builds the home fragment from the stage config's appearance. As a side effect this also
        // sets mInitialFragment.
        return createInitialFragment(appStageConfig.data().appearance());
    }

    private boolean handleMenuItem(MenuItem item) {
        final int menuId = item.getItemId();

        switch (menuId) {
            case R.id.menu_home: {
                switchToStartFragment();
                break;
            }
            case R.id.menu_search: {
                final Fragment currentFragment = getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame);

                // Skipped when search is already showing, so repeated taps do not open another
                // search page.
                if (!(currentFragment instanceof SearchFragment)) {
                    final SearchFragment searchFragment = new SearchFragment();
                    // The new page goes through the content switcher with transition params from
                    // create(true), not straight through showFragment.
                    final ActivityTransitionParams params = TransitionParams2
                            .create(true)
                            .build();

                    final SwitcherParams s = SwitcherParams
                            .create(ContentTypes.FRAGMENT,
                                    BaseFragmentParams.create(searchFragment),
                                    params);

                    contentSwitcher().switchContent(s);
                }

                break;
            }
            case R.id.menu_fav_note: {
                final Fragment currentFragment = getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame);

                // Same guard as search; the favourites pager is created for the current appId and
                // eventId.
                if (!(currentFragment instanceof FavoritesNotesPagerFragment)) {
                    final FavoritesNotesPagerFragment searchFragment = FavoritesNotesPagerFragment.newInstance(
                            appId, eventId);
                    final ActivityTransitionParams params = TransitionParams2
                            .create(true)
                            .build();

                    final SwitcherParams s = SwitcherParams
                            .create(ContentTypes.FRAGMENT,
                                    BaseFragmentParams.create(searchFragment),
                                    params);

                    contentSwitcher().switchContent(s);
                }

                break;
            }
            default:
                break;
        }

        // Returns true whichever branch ran, so unmatched ids are accepted too.
        return true;
    }

    private BaseAppFragment createInitialFragment(Appearance appearance) {
        // The home screen type is told apart by its ordinal: 0 is the dashboard, 1 the dashboard list
        final int ordinal = appearance.homeType().ordinal();
        switch (ordinal) {
            case 0:
                mInitialFragment = new GuideDashboardFragment();
                return mInitialFragment;
            case 1:
                mInitialFragment = GuideDashboardListFragment.newInstance();
                return mInitialFragment;
            default:
                // A home type past the first two ordinals fails here instead of leaving the
                // content frame empty.
                throw new IllegalStateException("Unknown guide home screen type: " + appearance.homeType());
        }

    }

    @Override
    public void showFragment(BaseAppFragment fragment) {
        Timber.d("Setup fragments %s", fragment);

        // Home fragments get the application name as title, no navigation icon and the home tab
        // checked. Every other fragment gets its own title and a back arrow tinted with the
        // current foreground colour.
        if (fragment instanceof GuideDashboardListFragment ||
                fragment instanceof GuideDashboardFragment) {

            toolbar.setTitle(mAppMetadataHelper.getApplicationName());
            toolbar.setNavigationIcon(null);

            setSelectedNavItem(R.id.menu_home);
        } else {
            setupTitle(fragment);

            toolbar.setNavigationIcon(
                    Utils.tintedDrawable(this, R.drawable.ic_arrow_back,
                            getAppColors().foreground()));
        }

        // Replace with no addToBackStack, so the previous page is dropped. Going back therefore
        // depends on allowsBackPress, not on the back stack.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //noinspection ConstantConditions
        transaction.replace(R.id.content_frame, fragment, null);
        // Lets the switch run even after state has been saved, but then this replacement may be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();

        // Re-running the override installs the BackPressClickListener on the toolbar again.
        setSupportActionBar(toolbar);

        final boolean hide = fragment.hideSystemToolbar();
        // Toolbar visibility follows the new fragment's hideSystemToolbar flag.
        Utils.nullSafe(new ToolbarVisibilitySetter(this, hide));
    }

    /**
     * handleMenuItem's result is ignored; true is returned for every item.
     */
    public boolean onNavigationItemSelected(MenuItem item) {

        handleMenuItem(item);
        return true;
    }
}
