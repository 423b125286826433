/*
 * Supplies the application-level bindings and builds the API stack in steps: OkHttpClient and
 * ObjectMapper make the RpcApiClient, which with RpcHeaders and a @ForApplication Persister makes
 * the SessionManager, then the AccessManager, the RequestManager and finally the RpcApi. The
 * @AppScope providers run once per AppComponent; the unscoped ones (module, context, app id,
 * single flag, headers) run again on each request.
 */
package com.brivivel.android.app.dagger.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.AppScope;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.RpcApiHandler;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.providers.retroapi.management.RequestManager;
import com.brivivel.android.app.providers.retroapi.management.SessionManager;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.reductor.Cursor;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

/**
 * What the whole application shares: the context, the app id, the app-wide preferences, the JSON
 * mapper, the API client with the device's session and access, and the API without an event.
 */
@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Binds the module itself, so AppComponent.appModule(), and through it getAppModule, hands
     * back the instance the component was built with.
     */
    @Provides
    AppModule appModule() {
        return this;
    }

    @Provides
    public Context getAppContext() {
        return application;
    }

    @Provides @AppId
    String appId(Context context) {
        // The id is the builder_app_id string resource, looked up again on each request since
        // nothing caches it.
        return context.getString(R.string.builder_app_id);
    }

    @Provides @IsSingle
    boolean isSingle(AppMetadataHelper metadataHelper) {
        return metadataHelper.isSingle();
    }

    @Provides @AppScope @ForApplication
    SharedPreferences appPreferences(Context context) {
        // The @ForApplication key keeps these app-wide preferences apart from the unqualified
        // SharedPreferences that AppStageComponent exposes; @AppScope keeps one reference per
        // component.
        return context.getSharedPreferences("storate_app", Context.MODE_PRIVATE);
    }

    @Provides @AppScope
    ObjectMapper objectMapper() {
        return JsonUtils.buildObjectMapper();
    }

    @Provides @AppScope
    OkHttpClient okHttpClient() {
        return Utils.buildOkHttpClient();
    }

    @Provides @AppScope
    RpcApiClient rpcApiClient(OkHttpClient okHttpClient, ObjectMapper mapper) {
        return new RpcApiClient(okHttpClient, mapper);
    }

    /**
     * Unscoped, so SessionManager and the app RequestManager each receive their own RpcHeaders
     * built from the same app id.
     */
    @Provides
    RpcHeaders rpcHeaders(@AppId String appId) {
        return new RpcHeaders(appId);
    }

    @Provides @AppScope
    SessionManager sessionManager(@ForApplication Persister persister, RpcApiClient client, RpcHeaders headers) {
        return new SessionManager(persister, client, headers);
    }

    /**
     * Lazy defers resolving the access-settings cursor until AccessManager first calls get() on
     * it; later calls return that same cursor.
     */
    @Provides @AppScope
    AccessManager accessManager(SessionManager sessionManager, Lazy<Cursor<AccessSettings.State>> accessCursor) {
        return new AccessManager(sessionManager, accessCursor);
    }

    @Provides @AppScope @ForApplication
    RequestManager appRequestManager(AccessManager accessManager, RpcHeaders headers, RpcApiClient client) {
        return new RequestManager(accessManager, headers, client);
    }

    @Provides @AppScope @ForApplication
    RpcApi appRpcApi(@ForApplication RequestManager requestManager) {
        return RpcApiHandler.create(requestManager);
    }
}
