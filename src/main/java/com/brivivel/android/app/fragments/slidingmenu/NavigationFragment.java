/*
 * Drives the left navigation drawer. A RecyclerView menu receives the MenuHeaderHelper header, and
 * presenter callbacks fill it section by section; the drawer also has a footer link and an app bar
 * with a back-to-home control. Work is split across lifecycle pairs: views and adapter are built
 * in onViewCreated, presenters attach in onStart and detach in onStop, and item click callbacks
 * are set in onResume and cleared in onPause. Window insets from the parent layout become the app
 * bar's top padding, and the header takes that padding when the app bar is hidden. Leaving an
 * event goes through a confirmation dialog, a network check and a progress dialog that
 * onEventCheckout dismisses.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.navigation.EventCheckoutListener;
import com.brivivel.android.app.adapters.navigation.EventClickListener;
import com.brivivel.android.app.adapters.navigation.FeatureSelectionListener;
import com.brivivel.android.app.adapters.navigation.NavigationItem;
import com.brivivel.android.app.adapters.navigation.NavigationMenuAdapter;
import com.brivivel.android.app.adapters.navigation.NavigationSection;
import com.brivivel.android.app.adapters.sections.action.CompositeActionListenerImpl;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.mvp.navigation.MenuHeaderPresenter;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenter;
import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ScrimInsetsFrameLayout;
import com.brivivel.android.app.widget.decorators.NavigationHeaderDecoration;
import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ui.menu.actions.EventSelectAction;

import java.util.List;

import javax.inject.Inject;

public class NavigationFragment extends BaseAppFragment implements AppStageInjectable,
        MenuNavigationPresenter.View, MenuNavigationEventsPresenter.View {

    /**
     * Filled through injectMembers; headerPresenter must be set before onViewCreated hands it to
     * the header helper.
     */
    @Inject public MenuNavigationPresenter navigationPresenter;
    @Inject public MenuNavigationEventsPresenter navigationEventsPresenter;
    @Inject public MenuHeaderPresenter headerPresenter;
    @Inject public NotificationsPresenter notificationsPresenter;

    @BindView(R.id.navigation_view) public RecyclerView recyclerView;
    @BindView(R.id.text_powered_by_brivivel) public TextView poweredByBrivivelText;
    @BindView(R.id.appbar) public AppBarLayout appBarLayout;

    /**
     * These three listeners live as long as the view, while the callbacks inside them are swapped
     * in onResume and onPause.
     */
    private FeatureSelectionListener itemSelectionAction;
    private EventClickListener eventClickAction;
    private EventCheckoutListener eventCheckoutAction;
    private NavigationMenuAdapter adapter;
    /**
     * Set only when a checkout starts, so it may still be null when onEventCheckout arrives.
     */
    private Dialog checkoutProgressDialog;
    private MenuHeaderHelper headerHelper;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_navigation_menu;
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public void injectMembers(AppStageComponent injector) {
        injector.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the fragment's view to sit directly inside a ScrimInsetsFrameLayout; any other
        // parent fails this cast.
        ScrimInsetsFrameLayout scrimInsetsLayout = (ScrimInsetsFrameLayout) getView().getParent();
        scrimInsetsLayout.setOnInsetsCallback(this::updateViewInsets);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.textTint(poweredByBrivivelText,
                getString(R.string.brivivel),
                ContextCompat.getColor(getActivity(), R.color.darth_vader));

        // The recycler is passed only as the inflation parent for layout params; the header
        // reaches the list through the adapter below.
        headerHelper = new MenuHeaderHelper(recyclerView, headerPresenter);

        itemSelectionAction = new FeatureSelectionListener();
        eventClickAction = new EventClickListener();
        eventCheckoutAction = new EventCheckoutListener();
        adapter = new NavigationMenuAdapter(headerHelper.headerView);
        // One composite listener fans each item action out to the feature, event-click and
        // checkout listeners.
        adapter.setItemActionListener(new CompositeActionListenerImpl<>(
                itemSelectionAction,
                eventClickAction,
                eventCheckoutAction));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new NavigationHeaderDecoration(headerHelper.headerView));
    }

    private void showCheckoutDialog(NavigationItem navigationItem) {
        // Only the checkout callback calls this, and it assumes the item holds an Event.
        final Event event = (Event) navigationItem.get();

        String msg = getString(R.string.leaving_confirmation_question, event.card().name());

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.leave, (dialog, which) -> {
                    // Connectivity is checked when Leave is tapped, not when the dialog opens.
                    // With no network, only an alert shows and the presenter is not called.
                    if (!Utils.isNetworkAvailable(getActivity())) {
                        Utils.showAlert(getActivity(),
                                getString(R.string.alert),
                                getString(R.string.no_internet_connection));
                    } else {
                        // Indeterminate and cancelable, so Back closes the dialog, but the
                        // checkout request below is still made.
                        checkoutProgressDialog = ProgressDialog.show(getActivity(),
                                getString(R.string.leaving),
                                getString(R.string.this_can_take_feq_seconds),
                                true, true);

                        navigationEventsPresenter.checkout(event);
                    }
                });
        alert.create().show();
    }

    @Override
    public void setDefaultSelectedFeature(String categoryAlias) {
        // Stores the selection in the listener, then rebinds the whole list so the highlighted
        // item moves.
        itemSelectionAction.setSelection(categoryAlias);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The helper attaches first, which stores this fragment and attaches the header presenter.
        // The notifications presenter gets the helper as its view, and its auto-sync starts only
        // after that.
        navigationPresenter.attachView(this);
        navigationEventsPresenter.attachView(this);
        headerHelper.attach(this);
        notificationsPresenter.attachView(headerHelper);
        notificationsPresenter.autoSyncNotifications();
    }

    @Override
    public void onStop() {
        // Mirrors onStart, so presenters get no view while the fragment is stopped.
        super.onStop();
        navigationPresenter.detachView();
        navigationEventsPresenter.detachView();
        notificationsPresenter.detachView();
        headerHelper.detach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing the item callbacks here and setting them again in onResume keeps menu taps from
        // reaching this fragment while it is paused.
        itemSelectionAction.unregisterClickListener(NavigationItem.Type.FEATURE);
        eventClickAction.setClickListener(null);
        eventCheckoutAction.setClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A feature tap rebinds the list first, then returns whatever the presenter reports for
        // the selection.
        itemSelectionAction.registerClickListener(NavigationItem.Type.FEATURE, (Feature feature) -> {
            adapter.notifyDataSetChanged();
            return navigationPresenter.onFeatureSelected(feature);
        });

        eventClickAction.setClickListener(new EventSelectAction(this));
        // A checkout tap only opens the confirmation dialog; the actual checkout waits for Leave.
        eventCheckoutAction.setClickListener(item -> showCheckoutDialog((NavigationItem) item));
    }

    @OnClick
    public void onBackToHomeScreen() {
        Logbook.logEventSwitch();
        // SINGLE_TOP with CLEAR_TOP finishes activities above an existing MainActivity and
        // delivers this "home" intent to it instead of creating another; NO_ANIMATION skips the
        // transition.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("home");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @OnClick
    public void onPoweredByBrivivelClick() {
        getBaseActivity().contentSwitcher().switchContent(ContentTypes.POWERED_BY, Empty.create());
    }

    @Override
    public void onEventsReceived(List<Event> events) {
        // Each received list replaces the items of one section, leaving the other sections
        // unchanged.
        adapter.updateItems(NavigationSection.HAPPENING_NOW, events);
    }

    @Override
    public void onEventFeaturesReceived(List<Feature> features) {
        adapter.updateItems(NavigationSection.BASIC_EVENT_FEATURES, features);
    }

    @Override
    public void onEventCheckout() {
        // Guards against a checkout that did not start here and against a dialog already closed
        // with Back.
        if (checkoutProgressDialog != null && checkoutProgressDialog.isShowing()) {
            checkoutProgressDialog.dismiss();
        }
    }

    @Override
    public void onBasicFeaturesReceived(List<Feature> features) {
        adapter.updateItems(NavigationSection.BASIC_FEATURES, features);
    }

    @Override
    public void onCustomFeaturesReceived(List<Feature> features) {
        adapter.updateItems(NavigationSection.CUSTOM_FEATURES, features);
    }

    @Override
    public void onShowEvent(Event event, String tag) {
        Intent intent = IntentUtils.createOpenEventIntent(getActivity(), tag, event.id());
        // The cast below assumes the host activity is a BaseNavigationDrawerActivity, and the
        // drawer closes after the event opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ((BaseNavigationDrawerActivity) getBaseActivity()).closeLeftMenu();
    }

    @Override
    public void onShowFeature(Feature feature) {
        NavigationParams.showFeature(getBaseActivity(), feature);
    }

    @Override
    public void onShowBrowser(String link) {
        IntentUtils.openBrowser(getActivity(), link);
        ((BaseNavigationDrawerActivity) getBaseActivity()).closeLeftMenu();
    }

    @Override
    public void onShowFooter(boolean show) {
        // GONE removes the footer's space from the layout rather than just hiding it.
        poweredByBrivivelText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBackToEvents(boolean show) {
        // Showing or hiding the app bar changes who carries the top inset, so the header offset is
        // recomputed.
        appBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        updateHeaderViewTopOffset();
    }

    private void updateViewInsets(Rect rect) {
        // The top inset always goes to the app bar, even while it is hidden, so its padding holds
        // the latest value.
        appBarLayout.setPadding(0, rect.top, 0, 0);
        updateHeaderViewTopOffset();
    }

    // With the app bar hidden, the header takes over its top inset padding.
    private void updateHeaderViewTopOffset() {
        if (appBarLayout.getVisibility() == View.GONE) {
            // For example, a 72 px top inset stored on the hidden app bar becomes the header's top
            // padding, while the header keeps its left, right and bottom padding.
            int paddingTop = appBarLayout.getPaddingTop();
            headerHelper.headerView.setPadding(headerHelper.headerView.getPaddingLeft(),
                    paddingTop,
                    headerHelper.headerView.getPaddingRight(),
                    headerHelper.headerView.getPaddingBottom());
        }
    }
}
