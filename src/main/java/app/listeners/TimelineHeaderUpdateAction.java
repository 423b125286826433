/*
 * Builds and sets the timeline header from a pair of stage config and appearance settings. It
 * starts with an event header from the app-wide appearance and colors, and for a multi-event
 * config swaps in a card or container header. Errors while building or setting it are logged, and
 * the header stays as it was.
 */
package app.listeners;

import android.util.Pair;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.widget.header.AbstractHeaderContent;
import com.brivivel.android.app.widget.header.EventCardHeaderContentImpl;
import com.brivivel.android.app.widget.header.EventContainerHeaderContentImpl;
import com.brivivel.android.app.widget.header.EventHeaderContentImpl;
import com.brivivel.android.app.widget.header.HeaderView;

import rx.functions.Action1;

import timber.log.Timber;

public final class TimelineHeaderUpdateAction implements Action1 {
    public final TimeLineFragment fragment;
    public final HeaderView headerView;

    public TimelineHeaderUpdateAction(TimeLineFragment fragment, HeaderView headerView) {
        this.fragment = fragment;
        this.headerView = headerView;
    }

    @Override
    public final void call(Object it) {
        // The pair must hold an AppStageConfig first and an AppearanceSettings.State second; these
        // casts and data() run outside the try, so a failure here reaches the caller.
        final Pair data = (Pair) it;

        final AppearanceSettings.State appAppearance = (AppearanceSettings.State) data.second;

        final ConfigDetails details = ((AppStageConfig) data.first).data();

        try {
            AbstractHeaderContent headerContent =
                    new EventHeaderContentImpl(
                            fragment.getContext(),
                            appAppearance.appearance(),
                            appAppearance.colors()
                    );

            // Only a config that is not single and is an EventConfigDetails gets an event-specific
            // header; a single config keeps the default.
            if (!details.isSingle() && details instanceof EventConfigDetails) {

                EventConfigDetails configDetails = (EventConfigDetails) details;

                // With no event appearance, the header is a card header from the event's card and
                // the app colors; otherwise it is a container header from the event appearance
                // alone.
                headerContent = configDetails.appearance() == null ?
                        new EventCardHeaderContentImpl(
                                fragment.getContext(),
                                configDetails.card(),
                                appAppearance.colors()
                        ) :
                        new EventContainerHeaderContentImpl(
                                fragment.getContext(),
                                configDetails.appearance()
                        );
            }

            headerView.setContent(headerContent);
        } catch (Exception e) {
            Timber.d("Unable to load header", new Object[0]);
        }
    }
}
