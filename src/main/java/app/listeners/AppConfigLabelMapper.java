/*
 * Maps an app-stage config to an AppLabelHolder carrying a display name, the config id and either
 * the appearance or the event card. App configs supply an appearance and its label, and event
 * configs supply a card and its name. The unused slot stays null, so consumers can tell the two
 * kinds apart.
 */
package app.listeners;

import android.text.TextUtils;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.events.EventCard;

import rx.functions.Func1;

public final class AppConfigLabelMapper implements Func1<AppStageConfig, AppLabelHolder> {
    public final FavoritesNotesByEventFragment fragment;

    public AppConfigLabelMapper(FavoritesNotesByEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final AppLabelHolder call(AppStageConfig appStageConfig) {
        ConfigDetails details = appStageConfig.data();
        AppLabelHolder holder;
        // Anything that is not AppConfigDetails is cast to EventConfigDetails below, so details
        // must be one of these two types or the cast throws ClassCastException.
        if (details instanceof AppConfigDetails) {
            Appearance appearance = ((AppConfigDetails) details).appearance();
            String label = appearance.label();
            // Fall back to the application name when the app has no label
            String name = TextUtils.isEmpty(label) ? fragment.mAppMetadataHelper.getApplicationName() : label;
            String id = details.id();
            holder = new AppLabelHolder(name, id, null, appearance);
        } else {
            EventCard card = ((EventConfigDetails) details).card();
            String name = card.name();
            String id = details.id();
            holder = new AppLabelHolder(name, id, card, null);
        }
        return holder;
    }
}
