/*
 * Ignores its input and fetches hub settings, emitting an AppSettings updated action on success. A
 * failure is replaced by the reloadError action from AppSettingsReloadErrorMapper.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import rx.functions.Func1;

public final class HubSettingsFetchMapper implements Func1 {

    public final RpcApi api;

    public HubSettingsFetchMapper(RpcApi api) {
        this.api = api;
    }

    @Override
    public final Object call(Object o) {
        return api.hubSettings()
                .toObservable()
                .map(AppSettings.actions::updated)
                .onErrorResumeNext(AppSettingsReloadErrorMapper.INSTANCE);
    }
}
