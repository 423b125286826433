/*
 * Base for activities bound to one app stage, which is chosen by the app id and optional event id
 * in the launching intent. onCreate gets or creates the stage's Dagger component from the
 * application and passes it to the subclass before the superclass runs. Lifecycle-bound RxJava
 * subscriptions then keep the toolbar title, the toolbar colors and the no-connection view
 * current: one composite lives until onDestroy, one is rebuilt in each onResume and cleared in
 * onPause, and the network subscription runs from onStart to onStop. Back presses reach fragments
 * first, and content is swapped through the content switcher or by fragment transactions on the
 * content frame.
 */
package com.brivivel.android.app.activities.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.receivers.NetworkChangeReceiver;
import com.brivivel.android.app.ui.navigation.ContentDispatcher;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;
import com.brivivel.android.app.ui.navigation.ContentSwitcherImpl;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams;
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import app.activity.rx.OnlineVisibilityAction;
import app.activity.rx.PreferNonNullString;
import app.ui.transition.TransitionParams2;
import com.yheriatovych.reductor.Cursor;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public abstract class BaseAppActivity extends BaseActivity {

    public static final String APP_ID = "mAppStageId";
    public static final String EVENT_ID = "eventId";

    @Inject
    @AppId
    public String appId;

    private AppStageComponent mAppStageComponent;

    public static void putArgs(Intent intent, String appId, String eventId) {

        // An event id equal to "s_" followed by the app id is stored as null, so for an app id of
        // "42" the id "s_42" opens the stage without an event.
        if(('s' + "_" + appId).equals(eventId)) {
            eventId = null;
        }

        intent.putExtra(APP_ID, appId);
        intent.putExtra(EVENT_ID, eventId);
    }

    @Inject
    public AppConfigsProvider appConfigsProvider;
    @Inject
    public Cursor<AppearanceSettings.Colors> appColorsCursor;
    /**
     * Built in onCreate from the colors cursor and delivered on the main thread.
     */
    public Observable<AppearanceSettings.Colors> appColorsObservable;

    @Inject
    public ContentDispatcher contentDispatcher;
    @Inject
    public KeenHelper mKeenHelper;
    @Inject
    public BriefcaseHelper mBriefcaseHelper;
    @Inject
    @ForApplication
    public SharedPreferences mAppSharedPreferences;

    /**
     * Cleared and replaced in onCreate, unsubscribed in onDestroy.
     */
    private CompositeSubscription mDestroySubscription;
    /**
     * Exists only between onResume and onPause; onPause sets it to null.
     */
    private CompositeSubscription mPauseSubscription;

    /**
     * Titles pushed by config updates and by setupTitle; the initial null values keep the toolbar
     * on the application name until real titles arrive.
     */
    private BehaviorSubject<String> mAppTitles = BehaviorSubject.create((String) null);
    private BehaviorSubject<String> mFragmentTitles = BehaviorSubject.create((String) null);

    /**
     * BehaviorSubjects replay the latest count or flag to each new subscriber, starting from 0 and
     * false.
     */
    private BehaviorSubject<Integer> mHasNotificationsSub = BehaviorSubject.create(0);
    private BehaviorSubject<Boolean> showNotificationsMarkSub = BehaviorSubject.create(false);
    public Observable<Integer> hasNotificationsObservable = mHasNotificationsSub.asObservable();
    public Observable<Boolean> showNotificationsMarkObservable = showNotificationsMarkSub.asObservable();

    private SerialSubscription noInternetSubscription;

    public ContentDispatcher contentDispatcher() {
        return contentDispatcher;
    }

    public ContentSwitcher contentSwitcher() {
        // A new switcher is created on every call, wrapping the shared dispatcher and this
        // activity.
        return ContentSwitcherImpl.fromActivity(contentDispatcher, this);
    }

    @Deprecated
    public Toolbar getToolbar() {
        return null;
    }

    public AppearanceSettings.Colors getAppColors() {
        return appColorsCursor.getState();
    }

    public AppConfigsProvider getAppConfigsProvider() {
        return appConfigsProvider;
    }

    public SharedPreferences getAppSharedPreferences() {
        return mAppSharedPreferences;
    }

    public AppStageComponent getAppStageComponent() {
        return mAppStageComponent;
    }

    public BriefcaseHelper getBriefcaseHelper() {
        return mBriefcaseHelper;
    }

    /**
     * Возвращает true, если пользователь может выйти из активити по нажатию кнопки назад.
     */
    public boolean allowsBackPress() {
        return true;
    }

    public void inject(AppStageInjectable injectable) {
        injectable.injectMembers(getAppStageComponent());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when no fragment consumed the press and the subclass
        // allows leaving.
        if (dispatchBackPressToFragments() && allowsBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras, because getString is called on them without a check.
        final Bundle intentExtras = getIntent().getExtras();

        final String appId = intentExtras.getString(APP_ID);

        final String eventId = intentExtras.getString(EVENT_ID);

        mAppStageComponent = BaseBrivivelApplication
                .getApp(this)
                .getOrCreateAppStageComponent(appId, eventId);

        // Passed to the subclass before appColorsCursor is read below, so an implementation that
        // injects this activity here makes the injected fields usable in the rest of onCreate.
        setAppStageComponent(mAppStageComponent);

        if (mDestroySubscription != null) {
            mDestroySubscription.unsubscribe();
        }
        mDestroySubscription = new CompositeSubscription();
        appColorsObservable = RxUtils.asObservable(appColorsCursor).observeOn(AndroidSchedulers.mainThread());

        // The superclass runs last, so BaseActivity applies its pending transition only after the
        // component exists.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDestroySubscription != null) {
            mDestroySubscription.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
            mPauseSubscription = null;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            // Only non-null combined titles pass; the application name is shown first and a
            // repeated title does not reset the toolbar.
            Observable
                    .combineLatest(mAppTitles, mFragmentTitles, PreferNonNullString.INSTANCE)
                    .filter(RxUtils.notNull)
                    .startWith(mAppMetadataHelper.getApplicationName())
                    .distinctUntilChanged()
                    .subscribe(title -> toolbar.setTitle((String) title))
            ;
        }

        // After recreation the fragment in the content frame is read again so that its title
        // reappears.
        if (savedInstanceState != null) {
            setupTitle((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
        }
        mPauseSubscription = new CompositeSubscription();

        // For the application stage the title is the application name, for an event stage the
        // event card name; a null title becomes an empty string.
        mPauseSubscription.add(appConfigsProvider
                .appStageConfigUpdates()
                .map(AppStageConfig::data)
                .subscribe(details -> {

            final String title;
            if (details.getType() == ConfigDetails.AppStageType.application) {
                title = mAppMetadataHelper.getApplicationName();
            } else {
                title = ((EventConfigDetails) details).card().name();
            }
            mAppTitles.onNext(title == null? "" : title);
        }));
        // Colors are applied on the main thread because they change toolbar views.
        mPauseSubscription.add(RxUtils.asObservable(appColorsCursor).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyAppColors));
    }

    @Override
    public void onStart() {
        super.onStart();

        final View noConnection = findViewById(R.id.no_internet_connection);

        // A new SerialSubscription is created on each start, so onStop always has one to
        // unsubscribe even when the layout has no no-connection view.
        noInternetSubscription = new SerialSubscription();
        if (noConnection != null) {
            final Subscription subscription = NetworkChangeReceiver.networkStateUpdates(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OnlineVisibilityAction(this, noConnection));
            noInternetSubscription.set(subscription);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        noInternetSubscription.unsubscribe();
    }

    public void setHasNewNotifications(int count) {
        mHasNotificationsSub.onNext(count);
    }

    public abstract void setAppStageComponent(AppStageComponent appStageComponent);

    public void setupTitle(BaseFragment fragment) {
        // A null fragment pushes a null fragment title.
        final String title = fragment != null ? fragment.getTitle(this) : null;
        mFragmentTitles.onNext(title);
    }

    public void showNotificationsMark(boolean show) {
        showNotificationsMarkSub.onNext(show);
    }

    /**
     * Спровоцировать обработку события нажатия кнопки назад во всех фрагментах.
     * При этом последнее активное фрагмента получит событие первым. Если событие кем-то
     * обработано, то дальнейший обработчики уже не получают событие.
     */
    public boolean dispatchBackPressToFragments() {
        final FragmentManager manager = getSupportFragmentManager();
        final List<Fragment> fragments = manager.getFragments();

        if (fragments == null) {
            return true;
        }

        boolean backPressFlag = true;

        // Fragments are visited from last to first; each BaseFragment that returns true from
        // onBackPressed consumes the press and stops the walk. Children of an attached fragment
        // are asked in list order after it, only while the press is still unconsumed. With
        // fragments [A, B], if B declines and a child of B consumes, A is never asked. The method
        // returns true only when no fragment consumed the press.
        for (int i = fragments.size() - 1; i >= 0 && backPressFlag; i--) {

            final Fragment fragment = fragments.get(i);

            if (fragment != null) {

                if (fragment instanceof BaseFragment) {
                    backPressFlag = !((BaseFragment) fragment).onBackPressed();
                }

                // Only a fragment with a host is asked for its child manager.
                if (fragment.getHost() != null) {
                    final List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();

                    if (childFragments != null) {

                        for (int j = 0; j < childFragments.size() && backPressFlag; j++) {

                            if (childFragments.get(j) instanceof BaseFragment) {
                                backPressFlag =
                                        !((BaseFragment) childFragments.get(j)).onBackPressed();
                            }

                        }
                    }
                }
            }
        }

        return backPressFlag;
    }

    public void applyAppColors(AppearanceSettings.Colors colors) {
        final Toolbar toolbar = getToolbar();

        if(toolbar != null) {
            final Drawable background = toolbar.getBackground();
            if (background instanceof ColorDrawable) {
                ColorDrawable backgroundColorDrawable = (ColorDrawable) background;
                // The old alpha is saved and restored, because setColor replaces the whole color
                // and would drop the background's transparency.
                int tmpAlpha = backgroundColorDrawable.getAlpha();
                backgroundColorDrawable.setColor(colors.background());
                backgroundColorDrawable.setAlpha(tmpAlpha);
            } else {
                toolbar.setBackgroundColor(colors.background());
            }
            MenuTint.colorIcons(toolbar, colors.foreground());
            toolbar.setTitleTextColor(colors.text());
            toolbar.setSubtitleTextColor(colors.text());
        }

        // The recents entry gets the application name, no icon and the background color.
        if (Utils.isAtLeastL()) {
            final String appStageName = mAppMetadataHelper.getApplicationName();
            setTaskDescription(new ActivityManager.TaskDescription(
                    appStageName,
                    null,
                    colors.background()));
        }
    }

    public void switchContent(BaseFragment fragment, boolean animate) {

        switchContentWithParams(fragment, animate);
    }

    public void switchContent(BaseFragment fragment) {
        switchContent(fragment, false);
    }

    public void switchContentWithParams(BaseFragment fragmentParams, boolean animate) {

        // The animate flag is the only transition setting passed on to the switcher.
        ActivityTransitionParams transitionParams2 = TransitionParams2.create(animate).build();

        SwitcherParams params = SwitcherParams.create(ContentTypes.FRAGMENT,
                BaseFragmentParams.create(fragmentParams), transitionParams2);
        contentSwitcher().switchContent(params);
    }

    public void switchInnerFragment(BaseFragment fragment) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment, null);
        // Adding to the back stack lets a back press restore the previous fragment in the content
        // frame.
        ft.addToBackStack(null);
        ft.commit();
    }

    public void switchInnerFragment(BaseFragment fragment, int enter, int exit, int popEnter, int popExit) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Animation resources for entering, exiting and the two pop directions, in that order.
        ft.setCustomAnimations(enter, exit, popEnter, popExit);
        ft.replace(R.id.content_frame, fragment, null);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void addDestroySubscription(Subscription subscription) {
        // Valid from onCreate on; after onDestroy the composite is unsubscribed, and RxJava then
        // unsubscribes anything added to it at once.
        mDestroySubscription.add(subscription);
    }

    public void addPauseSubscription(Subscription subscription) {
        // Only valid between onResume and onPause, because onPause sets the composite to null.
        mPauseSubscription.add(subscription);
    }

    @Override
    public KeenHelper getKeenHelper() {
        return mKeenHelper;
    }
}
