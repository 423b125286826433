/*
 * Shared function that picks the timeline feature label out of hub settings by the "timeline" key
 * of featuresLabels.
 */
package app.listeners;

import com.brivivel.android.app.model.settings.HubSettings;

import rx.functions.Func1;

public final class TimelineLabelFunc implements Func1 {
    public static final TimelineLabelFunc instance = new TimelineLabelFunc();

    @Override
    public final Object call(Object settings) {
        return ((HubSettings) settings).featuresLabels.get("timeline");
    }
}
