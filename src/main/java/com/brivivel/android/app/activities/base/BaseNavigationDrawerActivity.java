/*
 * Hosts the app's content fragments inside a DrawerLayout with a Toolbar, joined by an
 * ActionBarDrawerToggle. onCreate inflates the layout, binds the views and builds the toggle and
 * the counter icon. onPostCreate then subscribes to app colors to style the navigation icon and
 * title, and syncs the toggle. showFragment swaps the fragment in content_frame and sets toolbar
 * and padding visibility, which save and restore carry across recreation together with the drawer
 * indicator state. While the start drawer is open, contentSwitcher returns a
 * DrawerLockingContentSwitcher in place of the parent's switcher.
 */
package com.brivivel.android.app.activities.base;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;

import app.activity.rx.DrawerLockAction;
import app.activity.rx.FinishActivityOnClick;
import app.activity.rx.IgnoreErrorAsFalse;
import app.activity.rx.IgnoreErrorAsZero;
import app.activity.rx.ToolbarVisibilityFromArgs;
import app.activity.rx.ToolbarVisibilityGetter;
import app.activity.rx.ToolbarVisibilitySetter;

import rx.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * Base activity class that implements navigation drawer
 */
public abstract class BaseNavigationDrawerActivity extends BaseMainActivity implements AbstractSearchableFragment.SearchStateObserver {

    /**
     * Bundle key for whether the toolbar padding view is visible; restore treats a missing key as
     * visible.
     */
    private static final String IS_TOOLBAR_PADDING_VISIBLE = "is_toolbar_padding_visible";
    /**
     * Fallback passed with the toolbar visibility getter when saving state, so the saved int has a
     * value when the getter yields none.
     */
    public static final int NO_FLAGS = 0;
    /**
     * Written as an int in onSaveInstanceState; restore hands the whole bundle to
     * ToolbarVisibilityFromArgs.
     */
    private static final String SAVED_STATE_HIDE_TOOLBAR = "hide_toolbar";
    private static final String SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED =
            "BaseNavigationDrawerActivity.SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED";

    @AppId
    @Inject
    public String appId;
    @EventId
    @Nullable
    @Inject
    public String eventId;

    /**
     * Bound by ButterKnife in onCreate, so it is null until then; every drawer operation here goes
     * through it.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Spacer kept VISIBLE only when the fragment neither hides the toolbar nor lays itself out
     * below it; its visibility is saved and restored.
     */
    @BindView(R.id.toolbar_padding)
    public View mToolbarPaddingView;

    @Inject
    public AppMetadataHelper mAppMetadataHelper;

    /**
     * Timeline when the app runs as a single app or the config is an event or single event;
     * otherwise the subclass picks via createDefaultFragment.
     */
    @Override
    public BaseAppFragment createFragment(@NonNull AppStageConfig config) {
        if (mAppMetadataHelper.isSingle() || config.data().isEventOrSingleEvent()) {
            return TimeLineFragment.newInstance(this);
        }

        return createDefaultFragment();
    }

    @Override
    public void showFragment(@NonNull BaseAppFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.replace(R.id.content_frame, fragment, null);
        // commitAllowingStateLoss lets the swap happen even after state was saved, at the cost of
        // the transaction being lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();

        setupTitle(fragment);

        final boolean hideSystemToolbar = fragment.hideSystemToolbar();
        // Example: hideSystemToolbar false, isBelowToolbar true gives padding GONE while the
        // toolbar stays the action bar; hideSystemToolbar true hides the padding regardless.
        final boolean shouldHidePaddingView = hideSystemToolbar || fragment.isBelowToolbar();

        // The toolbar is made the support action bar only when the fragment keeps it shown.
        if (!hideSystemToolbar) {
            setSupportActionBar(toolbar);
        }

        mToolbarPaddingView.setVisibility(shouldHidePaddingView ? View.GONE : View.VISIBLE);

        Utils.nullSafe(new ToolbarVisibilitySetter(this, hideSystemToolbar));
    }

    public void closeLeftMenu() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * Only while the start drawer is open is the switcher wrapped, so navigation from an open
     * drawer goes through the locking wrapper.
     */
    @Override
    public ContentSwitcher contentSwitcher() {
        final ContentSwitcher switcher = super.contentSwitcher();
        return mDrawerLayout.isDrawerOpen(Gravity.START) ?
                new DrawerLockingContentSwitcher(this, switcher) :
                switcher;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Created in initWithDrawerLayout during onCreate; onPostCreate, configuration, save and
     * restore callbacks all dereference it, so they rely on onCreate having run first.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Built in onCreate and used only on the MainActivity branch of the color subscription.
     */
    private CounterDrawableWrapper navigationIcon;

    @Override
    public final Subscription observeSearchStateUpdates(Observable<Boolean> stateUpdates) {
        return stateUpdates.subscribe(new DrawerLockAction(this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start drawer and only otherwise falls through to the default
        // back handling.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs configuration changes forwarded to keep its indicator drawable in sync.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the bound views exist, and initWithDrawerLayout
        // needs both the drawer and the toolbar bound.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this, getWindow().getDecorView());

        initWithDrawerLayout();
        navigationIcon = Utils.getNavigationDrawerIcon(BaseNavigationDrawerActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With fragments on the back stack the home button acts as back, which itself
                // closes an open drawer first; with an empty stack it toggles the start drawer.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    onBackPressed();
                } else {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs on each color emission: non-MainActivity subclasses get a tinted back arrow that
        // finishes the activity and no drawer indicator, while MainActivity gets the counter icon
        // tinted with the foreground color.
        addDestroySubscription(appColorsObservable
                .subscribe(colors -> {
                    if (!(BaseNavigationDrawerActivity.this instanceof MainActivity)) {
                        mDrawerToggle.setDrawerIndicatorEnabled(false);
                        toolbar.setNavigationOnClickListener(new FinishActivityOnClick(this));
                        toolbar.setNavigationIcon(Utils.tintedDrawable(this, R.drawable.ic_arrow_back, colors.foreground()));
                    } else {
                        toolbar.setNavigationIcon(navigationIcon);
                        navigationIcon.setTint(colors.foreground());

                        // Counts are delivered on the main thread because they update a view; an
                        // error becomes a final 0 instead of reaching the subscriber.
                        Observable<Integer> unreadCountDisposable = hasNotificationsObservable.observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturn(IgnoreErrorAsZero.INSTANCE);
                        addDestroySubscription(unreadCountDisposable.subscribe(notificationsCount -> navigationIcon.setCounterValue(notificationsCount)));

                        // Same pattern for the notification mark, where an error becomes a final
                        // false.
                        addDestroySubscription(showNotificationsMarkObservable.observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturn(IgnoreErrorAsFalse.INSTANCE)
                                .subscribe(showNotificationMark -> navigationIcon.showNotificationMark(showNotificationMark)));
                    }

                    MenuTint.colorIcons(toolbar, colors.foreground());
                    toolbar.setTitleTextColor(colors.foreground());
                })
        );

        // onPostCreate runs after onRestoreInstanceState, so syncState aligns the toggle with the
        // restored drawer state.
        mDrawerToggle.syncState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Missing keys default to true, so a bundle without them leaves the indicator enabled and
        // the padding visible.
        mDrawerToggle.setDrawerIndicatorEnabled(savedInstanceState.getBoolean(SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED, true));
        boolean isPaddingVisible = savedInstanceState.getBoolean(IS_TOOLBAR_PADDING_VISIBLE, true);
        mToolbarPaddingView.setVisibility(isPaddingVisible ? View.VISIBLE : View.GONE);

        Utils.nullSafe(new ToolbarVisibilityFromArgs(this, savedInstanceState));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(SAVED_STATE_IS_DRAWER_INDICATOR_ENABLED, mDrawerToggle.isDrawerIndicatorEnabled());
        outState.putBoolean(IS_TOOLBAR_PADDING_VISIBLE, mToolbarPaddingView.getVisibility() == View.VISIBLE);
        outState.putInt(SAVED_STATE_HIDE_TOOLBAR, Utils.nullSafe(new ToolbarVisibilityGetter(this), NO_FLAGS));
    }


    public void openLeftMenu() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void applyAppColors(AppearanceSettings.Colors colors) {
        super.applyAppColors(colors);
        // The status bar color is derived from the background color, and DrawerLayout draws it
        // because the drawer covers the status bar area.
        mDrawerLayout.setStatusBarBackgroundColor(Utils.getStatusBarColor(colors.background(), this));
    }

    /**
     * Subclass content for the case where the app is not single and the config is not an event.
     */
    public abstract BaseAppFragment createDefaultFragment();

    private void initWithDrawerLayout() {
        mDrawerLayout.setDrawerShadow(R.drawable.left_menu_drawer_shadow, GravityCompat.START);
        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolbar,               /* nav drawer icon to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
        );
        // Registering the toggle as drawer listener lets it follow drawer slides and open or close
        // events.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }
}
