package com.brivivel.android.app.providers.datasets;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKey;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.RpcApiHandler;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.providers.retroapi.management.RequestManager;
import com.brivivel.android.app.providers.retroapi.management.SessionManager;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.reductor.Store;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.api.StandInApiServer;

/**
 * A dataset loads from the API client on first use, keeps what it loaded, and hands on a newer
 * copy when it is reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeTagsReactiveDatasetTest {

    private static final String APP_ID = "conftgv0vh";

    /**
     * Wraps the given tags JSON as the server's data for this app id, under apps, then the app id,
     * then badgeTags.
     */
    private static byte[] data(String tags) {
        return ("{\"apps\":{\"" + APP_ID + "\":{\"badgeTags\":" + tags + "}}}").getBytes();
    }

    /**
     * Casts each element to BadgeTag, so the argument must be a list of tags, and keeps their
     * names in order.
     */
    private static List<String> names(Object tags) {
        List<String> names = new ArrayList<>();
        for (Object tag : (List<?>) tags) {
            names.add(((BadgeTag) tag).name());
        }
        return names;
    }

    private static void awaitSize(List<?> list, int size) throws InterruptedException {
        // Polls up to 500 rounds, idling the main looper and sleeping 10 ms each, until the list
        // reaches the size.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Asserts the exact size, so an emission beyond the expected one fails the test as well.
        assertEquals(size, list.size());
    }

    /** The API as the app's modules put it together: client, device session, request manager. */
    public static RpcApi rpcApi(ObjectMapper mapper) {
        RpcApiClient client = new RpcApiClient(Utils.buildOkHttpClient(), mapper);
        RpcHeaders headers = new RpcHeaders(APP_ID);
        Map<String, Object> stored = new HashMap<>();
        // An in-memory Persister: values are kept in a map by their key's id and lost with it, so
        // each call starts with no saved session.
        Persister persister = new Persister() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T load(StorageKey<T> key) {
                return (T) stored.get(key.id());
            }

            @Override
            public <T> void save(StorageKey<T> key, T obj) {
                stored.put(key.id(), obj);
            }
        };
        // Access settings start from their reducer's initial state and reach the AccessManager
        // through a supplier of this store.
        Store<AccessSettings.State> accessStore = Store.create(AccessSettings.reducer(), AccessSettings.initialState());
        AccessManager accessManager = new AccessManager(new SessionManager(persister, client, headers), () -> accessStore);
        // The session manager and request manager share the same client and headers, so every call
        // is sent for APP_ID.
        return RpcApiHandler.create(new RequestManager(accessManager, headers, client));
    }

    @Test
    public void loadsTagsFromTheApiAndReloadsThem() throws Exception {
        // The server starts holding one tag, Speaker.
        StandInApiServer server = StandInApiServer.start(new ByteArrayInputStream(data("[{\"id\":\"t1\",\"name\":\"Speaker\"}]")));
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("datasets", 0);
        ObjectMapper mapper = JsonUtils.buildObjectMapper();
        // Handing the dataset a main-looper Handler makes its emissions wait until that looper is
        // idled.
        BadgeTagsReactiveDataset dataset = new BadgeTagsReactiveDataset(preferences, rpcApi(mapper), mapper,
                new Handler(Looper.getMainLooper()));

        // A copy-on-write list, because emissions may be added on another thread while the test
        // reads it.
        List<Object> seen = new CopyOnWriteArrayList<>();
        // Subscribing starts the first load; the first emission must be the Speaker list, fetched
        // by exactly one badge.listTags call.
        dataset.getUpdates().subscribe(seen::add);
        awaitSize(seen, 1);
        assertEquals(List.of("Speaker"), names(seen.get(0)));
        assertEquals(1, server.calls("badge.listTags").size());

        // Replaces the server's data with two tags before the reload, so the second emission must
        // differ from the first.
        server.load(new ByteArrayInputStream(data(
                "[{\"id\":\"t1\",\"name\":\"Speaker\"},{\"id\":\"t2\",\"name\":\"Sponsor\"}]")));
        // update() returns a stream that must be subscribed to before the reload runs.
        dataset.update().subscribe();
        awaitSize(seen, 2);
        assertEquals(List.of("Speaker", "Sponsor"), names(seen.get(1)));
        // kept for the next start
        assertEquals(List.of("Speaker", "Sponsor"), names(dataset.getBlockingCached()));
    }
}
