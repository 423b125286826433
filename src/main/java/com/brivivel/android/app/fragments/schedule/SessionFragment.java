/*
 * Shows one session's detail screen, with registration support and a swipeable pager of
 * recommended sessions. onStart attaches four presenters with this fragment as their view and
 * onStop detaches them again, so the View callbacks below are driven by those presenters.
 * onViewCreated inflates the reminder menu and builds the recommendation pager. When
 * isRegistering() is true, the screen hides bookmark, reminder and notes and also skips maps,
 * rating and speaker navigation. The registration flag from the presenter chooses between a bottom
 * status bar and the recommendations list, and all dialogs are delegated to
 * SessionRegistrationDialogs and TicketRegistrationDialogsKt.
 */
package com.brivivel.android.app.fragments.schedule;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.core.util.Pair;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindDimen;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.DefaultItemAnimator;
import com.brivivel.android.app.widget.RecyclerViewDotsIndicator;
import com.brivivel.android.app.widget.behavior.BottomBarBehavior;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration;
import com.brivivel.android.app.widget.listeners.SnapHelperPageChangeListener;
import app.fragments.schedule.listeners.DisableReminderAction;
import app.fragments.schedule.listeners.EnableReminderAction;
import app.fragments.schedule.listeners.MenuItemClickListener;
import app.fragments.schedule.listeners.ModifyTicketClickListener;
import app.fragments.schedule.listeners.RecommendedSessionClickAction;
import app.fragments.schedule.listeners.SessionRecommendationsDiffCallback;
import app.fragments.schedule.listeners.ShowTicketsAction;
import com.yheriatovych.reductor.Cursor;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.threeten.bp.ZoneId;

public class SessionFragment extends BaseSessionFragment implements RecommendedSessionListPesenter.View,
        RegistrationSessionPresenter.View,
        SessionRegistrationModificationPresenter.View,
        TicketRegistrationModificationPresenter.View {

    /**
     * Filled by dgs.inject(this) in injectMembers. Dagger field injection requires these fields to
     * be non-private.
     */
    @Inject public Cursor<AppearanceSettings.Colors> colorsCursor;
    @Inject public SessionReminderController reminderController;
    @Inject public RegistrationSessionPresenter registrationSessionPresenter;
    @Inject public SessionRegistrationModificationPresenter modificationPresenter;
    @Inject public RecommendedSessionListPesenter recommendedSessionsPresenter;
    @Inject public TicketRegistrationModificationPresenter ticketRegistrationModificationPresenter;

    /**
     * Filled by Butterknife when the view is bound, so they are usable only from onViewCreated
     * onward.
     */
    @BindView(R.id.session_recommendations_pager) public RecyclerView vSessionRecommendationsPager;
    @BindView(R.id.session_recommendations_indicator) public RecyclerViewDotsIndicator vIndicator;
    @BindView(R.id.session_recommendations_container) public LinearLayout vSessionRecommendationsContainer;
    @BindDimen(R.dimen.recommendations_pager_left_right_padding) public int recommendationsPagerLeftRightPadding;
    @BindDimen(R.dimen.between_recommendations_margin) public int dBetweenRecommendationsMargin;
    @BindView(R.id.scroll_view) public NestedScrollView vScrollView;
    @BindView(R.id.session_content_layout) public LinearLayout sessionContentLayout;
    @BindView(R.id.coordinator_layout) public CoordinatorLayout coordinatorLayout;

    /**
     * Created in setupSessionRecommendations. Its sessions list is replaced wholesale by
     * onRecommendationsUpdated and indexed directly by the page-change listener.
     */
    private SessionRecommendationsAdapter sessionRecommendationsAdapter;
    private Animator animator;

    /**
     * Tags the recommended-session screen opened by showRecommendedSession, so onActivityResult
     * can pick out its result.
     */
    private static final int RECOMMENDED_SESSION_REQUEST_CODE = 101;

    /**
     * Menu.findItem returns null when the item is absent, so this depends on
     * setupRegistrationSessionMenu having inflated menu_reminder.
     */
    private MenuItem getReminderMenuItem() {
        return toolbar.getMenu().findItem(R.id.menu_reminder);
    }

    /**
     * First step of a two-dialog chain: the Reminder picked here is passed to
     * showSetReminderForAllRegisteredSessionsDialog.
     */
    private void showReminderPickerDialog() {
        SessionRegistrationDialogs.showReminderDialog(
                getFragmentManager(),
                this::showSetReminderForAllRegisteredSessionsDialog
        );
    }

    /**
     * Offers to apply the picked reminder to every registered session. Both actions hold this
     * fragment and the same Reminder, and the dialog shows the reminder's minutes.
     */
    private void showSetReminderForAllRegisteredSessionsDialog(Reminder reminder) {
        SessionRegistrationDialogs.showSetReminderForAllRegisteredSessionsDialog(
                getContext(),
                reminder.getMinutes(),
                new EnableReminderAction(this, reminder),
                new DisableReminderAction(this, reminder));
    }

    /**
     * Looked up on each call rather than cached, because the status layout is only inflated by
     * setupRegistrationBottomBar. It is null before that.
     */
    private View getStatusLayout() {
        return coordinatorLayout.findViewById(R.id.session_registration_status_layout);
    }

    private void setupRegistrationBottomBar() {
        View statusLayout;
        // Inflates only when the bar is absent, so repeated onRegistrationEnabled(true) calls
        // reuse one bar instead of stacking copies.
        if (getStatusLayout() == null) {
            // With a root given, inflate attaches the layout to coordinatorLayout and returns the
            // root, which is why the status view is then found by id.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_session_registration_status, coordinatorLayout);
            statusLayout = contentView.findViewById(R.id.session_registration_status_layout);

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) statusLayout.getLayoutParams();
            // The behavior is set only on first inflation; the else branch reuses a view that
            // already carries it.
            params.setBehavior(new BottomBarBehavior());
        } else {
            statusLayout = getStatusLayout();
        }

        ViewTreeObserver vto = statusLayout.getViewTreeObserver();
        // The bar's height is known only after measuring, so padding is applied on the first
        // global layout. For example, a bar measured at 168 px gives the content 168 px of bottom
        // padding, so its end is not covered by the bar.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View statusLayout = getStatusLayout();

                int height = statusLayout.getMeasuredHeight();
                // This also resets left, top and right padding to zero.
                sessionContentLayout.setPadding(0, 0, 0, height);

                // Removing the listener makes it one-shot, so later size changes of the bar do not
                // update the padding.
                statusLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setupRegistrationSessionMenu() {
        toolbar.inflateMenu(R.menu.menu_session_reminder);

        getReminderMenuItem().setOnMenuItemClickListener(new MenuItemClickListener(this));
    }

    private void setupSessionRecommendations() {
        vSessionRecommendationsPager.addItemDecoration(new BetweenItemsDecoration(dBetweenRecommendationsMargin));
        // PagerSnapHelper settles on a single item per fling, which makes the RecyclerView page
        // like a pager.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(vSessionRecommendationsPager);
        // Each page the pager settles on is reported to the presenter as shown. The position
        // indexes adapter.sessions directly, so the position and the list must stay in step.
        vSessionRecommendationsPager.addOnScrollListener(
                new SnapHelperPageChangeListener(snapHelper, vSessionRecommendationsPager.getLayoutManager()) {
                    @Override
                    public void onPageSelected(int position) {
                        recommendedSessionsPresenter.onRecommendedSessionShown(
                                sessionRecommendationsAdapter.sessions.get(position)
                        );
                    }
                });
        // Built after the listener is registered; this works because the listener reads the
        // adapter only when a page is selected.
        sessionRecommendationsAdapter = new SessionRecommendationsAdapter(
                getContext(),
                reminderController,
                new RecommendedSessionClickAction(this),
                recommendationsPagerLeftRightPadding);

        vSessionRecommendationsPager.setAdapter(sessionRecommendationsAdapter);
        // The dot indicator follows the same snap helper, so the dots match the snapped page.
        vIndicator.attachToSnapHelper(snapHelper, vSessionRecommendationsPager, sessionRecommendationsAdapter);
        vSessionRecommendationsPager.setItemAnimator(new DefaultItemAnimator());

        // Reports the first recommendation as shown, once, the first time the pager becomes at
        // least partly visible inside the scroll view, and then unregisters.
        vScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect scrollBounds = new Rect();
                vScrollView.getHitRect(scrollBounds);

                // getLocalVisibleRect returns true when any part of the pager is on screen. It
                // also overwrites scrollBounds with the visible part.
                if (vSessionRecommendationsPager.getLocalVisibleRect(scrollBounds)) {
                    recommendedSessionsPresenter.onRecommendedSessionShown(
                            sessionRecommendationsAdapter.getSession(0)
                    );
                    vScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            }
        });
    }

    @Override
    public void injectMembers(AppStageComponent dgs) {
        dgs.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the recommended-session screen counts. The id under
        // "discarded_session" is forwarded so the presenter can drop that recommendation.
        if (requestCode == RECOMMENDED_SESSION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle args = data.getExtras();
            String id = args.getString("discarded_session");
            recommendedSessionsPresenter.onRecommendedSessionDiscarded(id);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        recommendedSessionsPresenter.attachView(this);
        // The registering ticket id taken from the SessionParams content params is handed to the
        // registration presenter together with the session id.
        registrationSessionPresenter.attachView(this, sessionId, ((SessionParams) getContentParams(this)).registeringTicketID);
        modificationPresenter.attachView(this);

        // session may not be loaded yet. In that case the schedule id is not set on the
        // modification presenter here.
        if (session != null) {
            modificationPresenter.setScheduleId(session.settings().featureId());
        }

        ticketRegistrationModificationPresenter.attachView(this);
        reminderController.update();
    }

    @Override
    public void onStop() {
        // Detaches the same four presenters that onStart attached, before the base class stops.
        registrationSessionPresenter.detachView();
        recommendedSessionsPresenter.detachView();
        modificationPresenter.detachView();
        ticketRegistrationModificationPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base setup runs first, because the menu and pager setup below use toolbar and the
        // bound views.
        super.onViewCreated(view, savedInstanceState);
        setupRegistrationSessionMenu();
        setupSessionRecommendations();

        // While registering, bookmark, reminder and notes are hidden, since the registering screen
        // offers none of them.
        if (isRegistering()) {
            toolbar.getMenu().findItem(R.id.menu_bookmark).setVisible(false);
            toolbar.getMenu().findItem(R.id.menu_reminder).setVisible(false);
            toolbar.getMenu().findItem(R.id.menu_notes).setVisible(false);
        }
    }

    @Override
    public void onReminderUpdated(Reminder reminder) {
        // While registering, the reminder item stays hidden whatever the reminder state is.
        if (isRegistering()) return;

        MenuItem item = getReminderMenuItem();

        // HIDDEN removes the item. Any other reminder shows it with its own icon, tinted with the
        // current foreground colour from the appearance settings.
        if (reminder == Reminder.HIDDEN) {
            item.setVisible(false);
        } else {
            AppearanceSettings.Colors colors = colorsCursor.getState();
            int navigationBarIconColor = colors.foreground();

            item.setVisible(true);
            item.setIcon(Utils.tintedDrawable(
                    getContext(),
                    reminder.getIconId(),
                    navigationBarIconColor
            ));
        }
    }

    @Override
    public void onRecommendationsUpdated(List<Session> sessions) {
        // The adapter's list is swapped before the diff is dispatched, so the insert, remove, move
        // and change notifications from DiffUtil match the data the adapter now holds.
        List<Session> oldSessions = sessionRecommendationsAdapter.sessions;
        sessionRecommendationsAdapter.sessions = sessions;

        DiffUtil.calculateDiff(new SessionRecommendationsDiffCallback(
                sessionRecommendationsAdapter,
                oldSessions,
                sessions
        )).dispatchUpdatesTo(new AdapterListUpdateCallback(sessionRecommendationsAdapter));

        // With 0 sessions the whole container is gone. With 1 the container shows but the dots are
        // hidden. With 3, both are visible.
        vSessionRecommendationsContainer.setVisibility(sessions.isEmpty() ? View.GONE : View.VISIBLE);
        vIndicator.setVisibility(sessions.size() == 1 ? View.GONE : View.VISIBLE);
        updateDescriptionExpansion();
    }

    @Override
    public void onModificationDisabled(RegistrationSession session) {
        SessionRegistrationDialogs.showModificationDisabledDialog(getContext(), session);
    }

    @Override
    public void onShowRegistrationInfo(RegistrationSession registrationSession, RegistrationTicket ticket, boolean isTutorial) {
        View statusLayout = getStatusLayout();
        // A new holder is built over the status layout on each call. The layout must already
        // exist, which onRegistrationEnabled(true) ensures through setupRegistrationBottomBar.
        SessionStatusViewHolder holder = new SessionStatusViewHolder(statusLayout,new ShowTicketsAction(this));

        holder.getSessionRegistrationStatusView().setOnClickListener(new ModifyTicketClickListener(this, registrationSession, ticket));
        holder.bindData(registrationSession, isTutorial, ticket, isRegistering());
    }

    @Override
    public void onShowModificationConfirmation(RegistrationSession renewable, RegistrationTicket ticket,
                                               List<? extends Session> willBeFreedSessions, Function0<Unit> action) {
        // action::invoke adapts the Kotlin Function0 to the dialog's callback, so confirming runs
        // the presenter's action.
        SessionRegistrationDialogs.showModificationDialog(getContext(), getFragmentManager(), renewable, willBeFreedSessions,
                action::invoke);
    }

    @Override
    public void onModificationError(SchedulesState.ErrorType error) {
        // Every error type gets the same general alert.
        Utils.showGeneralErrorAlert(requireContext());
    }

    @Override
    public void onShowTicketRegistrationConfirmation(RegistrationSession session, RegistrationTicket ticket,
                                                     Function0<Unit> action) {
        TicketRegistrationDialogsKt.showOpenConfirmation(
                new MaterialDialog.Builder(requireContext()),
                session,
                action
        );
    }

    @Override
    public void onShowTicketRegistrationModifyConfirmation(RegistrationSession session, List<? extends Session> occupiedSessions,
                                                           ZoneId zoneId, Function0<Unit> action) {
        // When the presenter passes no zone, the session's own zone from its settings is used for
        // the dialog.
        if (zoneId == null) zoneId = session.settings().zoneId();
        TicketRegistrationDialogsKt.showModifyConfirmation(requireContext(), requireFragmentManager(), session,
                occupiedSessions, zoneId, action);
    }

    @Override
    public void onRegistrationEnabled(boolean value) {
        // Bookmarking is hidden while registration is enabled and shown otherwise.
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_bookmark);
        item.setVisible(!value);

        // Enabling registration shows the bottom bar and clears the recommendations, and the empty
        // list hides their container. Disabling asks the presenter to reload recommendations for
        // this session.
        if (value) {
            setupRegistrationBottomBar();
            onRecommendationsUpdated(Collections.emptyList());
        } else {
            recommendedSessionsPresenter.updateRecommendedSessions(sessionId);
        }
    }

    @Override
    public void addInteractiveMaps(AppStageConfig ac, List<Pair<Booth, InteractiveMap>> maps, Session session) {
        // Interactive maps are left out while registering.
        if (!isRegistering()) {
            super.addInteractiveMaps(ac, maps,session);
        }
    }

    /**
     * Rating is supported only outside the registering flow.
     */
    @Override
    public boolean supportsRating() {
        return !isRegistering();
    }

    @Override
    public void openSpeaker(Speaker s) {
        // Speaker navigation is ignored while registering.
        if (!isRegistering()) {
            super.openSpeaker(s);
        }
    }

    @Override
    public void showRecommendedSession(Session session) {
        // Opened for a result, so a discarded recommendation comes back to onActivityResult under
        // RECOMMENDED_SESSION_REQUEST_CODE.
        contentSwitcher().switchContentForResult(
                ContentTypes.RECOMMENDED_SESSION,
                SessionParams.create(session),
                RECOMMENDED_SESSION_REQUEST_CODE);
    }

    @Override
    public void openTicketRegistration(RegistrationTicket ticket) {
        contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION,
                new TicketRegistrationParams(ticket));
    }

    /**
     * Logs the tap and opens the reminder picker. Returning true marks the menu click as handled.
     */
    public boolean onReminderMenuItemClicked(MenuItem item) {
        Logbook.logRegistrationTapReminder();
        showReminderPickerDialog();
        return true;
    }
}
