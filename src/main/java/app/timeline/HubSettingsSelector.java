package app.timeline;

import com.brivivel.android.app.data.tornezo.meta.AccessSettings;
import com.brivivel.android.app.model.settings.HubSettings;

import rx.functions.Func2;

public final class HubSettingsSelector implements Func2<HubSettings, AccessSettings.State, HubSettings> {
    public static final HubSettingsSelector INSTANCE = new HubSettingsSelector();

    @Override
    public HubSettings call(HubSettings hubSettings, AccessSettings.State state) {
        // The access state is not read; the hub settings pass through as received.
        return hubSettings;
    }
}
