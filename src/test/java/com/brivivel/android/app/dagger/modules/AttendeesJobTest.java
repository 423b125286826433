package com.brivivel.android.app.dagger.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.tornezo.AppStageState;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.fragments.attendees.AttendeeSortingItem;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenterImpl;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenterImpl;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDatasetTest;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.tornezo.Cursor;
import com.yheriatovych.tornezo.Dispatcher;
import com.yheriatovych.tornezo.Store;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.api.StandInApiServer;

/**
 * The attendee list and the leaderboard, on the store and stand-in server as the app's modules
 * put them together: the presenters load what the server holds and hand it to their views.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeesJobTest {

    private static final String APP_ID = "conftgv0vh";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ObjectMapper mapper = JsonUtils.buildObjectMapper();
    private StandInApiServer server;
    private RpcApi api;
    private Store<GlobalAppState> store;
    private Cursor<AppStageState> stage;
    private Dispatcher dispatcher;

    @Before
    public void setUp() throws Exception {
        server = StandInApiServer.startWithDefaultData();
        api = BadgeTagsReactiveDatasetTest.rpcApi(mapper);
        Persister persister = StoreModule.appPersister(context.getSharedPreferences("attendees", Context.MODE_PRIVATE), mapper);
        store = StoreModule.store(persister, StoreModule.globalEpics(context, persister, api));
        Persister stagePersister = AppStageStoreModule.persister(persister,
                context.getSharedPreferences("attendees-stage", Context.MODE_PRIVATE), mapper, context, APP_ID, null);
        stage = AppStageStoreModule.stage(store, stagePersister, AppStageStoreModule.epics(api, stagePersister), APP_ID, null);
        dispatcher = AppStageStoreModule.dispatcher(store, stage, APP_ID, null);
        // The start loads the hub settings before any screen reads them.
        settings().reload();
        await(() -> settings().getHubSettings() != null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private AppSettingsProvider settings() {
        return new AppSettingsProvider(dispatcher, AppStageStoreModule.settings(stage),
                new AppConfigsProvider(dispatcher, AppStageStoreModule.configs(stage)));
    }

    private static final class People implements AttendeesPresenter.View {
        List<String> names = new ArrayList<>();
        String sorting;
        ArrayList<AttendeeSortingItem> menu;
        Boolean error;

        @Override public void handleLoginAction(FlowUtils.LoginAction action) {
        }

        @Override public void setLoadingMore(boolean loadingMore) {
        }

        @Override public void setReloading(boolean reloading, boolean initialLoading) {
        }

        @Override public void showAttendeeList(List<Attendee> list, String sorting, boolean hideCompany, boolean hidePosition) {
            List<String> names = new ArrayList<>();
            for (Attendee attendee : list) {
                names.add(attendee.name());
            }
            this.names = names;
            this.sorting = sorting;
        }

        @Override public void showError(boolean error) {
            this.error = error;
        }

        @Override public void showSortingMenu(ArrayList<AttendeeSortingItem> items) {
            menu = items;
        }
    }

    private AttendeesPresenterImpl peoplePresenter() {
        FollowBookmarkController bookmarks = new FollowBookmarkController(
                new BriefcaseHelper(StoreModule.briefcases(store), dispatcher, new AppMetadataHelper(context)),
                "s_" + APP_ID, new KeenHelper(APP_ID));
        return new AttendeesPresenterImpl(context, new AttendeesProvider(AppStageStoreModule.attendees(stage), dispatcher, api),
                null, bookmarks, settings());
    }

    @Test
    public void listShowsTheServersAttendeesInTheSortingChosen() throws Exception {
        AttendeesPresenterImpl presenter = peoplePresenter();
        People view = new People();
        presenter.attachView(view);
        await(() -> view.names.size() == 4);
        assertEquals(List.of("Ada Lovelace", "Alan Turing", "Grace Hopper", "Linus Torvalds"), view.names);
        assertEquals("firstName", view.sorting);
        assertEquals(Boolean.FALSE, view.error);

        presenter.sortByClicked();
        assertEquals(3, view.menu.size());
        assertTrue(view.menu.get(0).getChecked());
        presenter.onAttendeeSortingChanged(view.menu.get(1));
        List<String> byLastName = List.of("Grace Hopper", "Ada Lovelace", "Linus Torvalds", "Alan Turing");
        await(() -> "lastName".equals(view.sorting) && byLastName.equals(view.names));
        presenter.detachView();
    }

    @Test
    public void aFailedLoadShowsTheErrorUntilARefreshSucceeds() throws Exception {
        server.load(new ByteArrayInputStream(("{\"apps\":{\"" + APP_ID + "\":{}}}").getBytes()));
        AttendeesPresenterImpl presenter = peoplePresenter();
        People view = new People();
        presenter.attachView(view);
        await(() -> Boolean.TRUE.equals(view.error));

        server.load(StandInApiServer.class.getResourceAsStream("data.json"));
        presenter.refresh();
        await(() -> Boolean.FALSE.equals(view.error) && view.names.size() == 4);
        presenter.detachView();
    }

    private static final class Board implements LeaderboardPresenter.View {
        List<String> places = new ArrayList<>();
        String opened;

        @Override public void openAttendeeDetails(String attendeeId) {
            opened = attendeeId;
        }

        @Override public void setError(boolean hasError) {
        }

        @Override public void setExplanationFooterVisible(boolean visible) {
        }

        @Override public void setItems(List<LeaderboardAttendee> items) {
            List<String> places = new ArrayList<>();
            for (LeaderboardAttendee item : items) {
                places.add(item.leaderboardPosition() + " " + item.name() + " " + item.score());
            }
            this.places = places;
        }

        @Override public void setLoading(boolean isLoading, boolean hasContent) {
        }

        @Override public void showRatingDialog(HubSettings.LeaderboardWeights weights) {
        }
    }

    @Test
    public void leaderboardRanksTheAttendeesByPointsAndOpensOne() throws Exception {
        Cursor<com.brivivel.android.app.data.tornezo.Leaderboard.State> leaderboard = AppStageStoreModule.leaderboard(stage);
        LeaderboardPresenterImpl presenter = new LeaderboardPresenterImpl(leaderboard, dispatcher, settings(),
                new UserAttendeeProvider(dispatcher, AppStageStoreModule.userAttendee(stage)));
        Board view = new Board();
        presenter.attachView(view);
        await(() -> view.places.size() == 3);
        assertEquals(List.of("1 Ada Lovelace 42", "2 Alan Turing 17", "2 Grace Hopper 17"), view.places);

        presenter.onItemClicked(leaderboard.getState().items().get(2));
        assertEquals("att-grace", view.opened);
        presenter.detachView();
    }
}
