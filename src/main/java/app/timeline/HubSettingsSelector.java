package app.timeline;

import com.brivivel.android.app.model.settings.HubSettings;

import rx.functions.Func2;

public final class HubSettingsSelector implements Func2<HubSettings, Object, HubSettings> {
    public static final HubSettingsSelector INSTANCE = new HubSettingsSelector();

    @Override
    public HubSettings call(HubSettings hubSettings, Object state) {
        // The attendee update is not read; the hub settings pass through as received.
        return hubSettings;
    }
}
