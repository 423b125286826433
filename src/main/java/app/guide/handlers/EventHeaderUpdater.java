/*
 * Fills the dashboard header from appearance settings: each state becomes a new
 * EventHeaderContentImpl built from its appearance and colors, which is set on the header view
 * before the view is made visible.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.widget.header.EventHeaderContentImpl;

import rx.functions.Action1;

public final class EventHeaderUpdater implements Action1 {
    public final GuideDashboardFragment fragment;

    public EventHeaderUpdater(GuideDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object state) {
        AppearanceSettings.State appearanceState = (AppearanceSettings.State) state;
        EventHeaderContentImpl content = new EventHeaderContentImpl(fragment.getContext(),
                appearanceState.appearance(), appearanceState.colors());
        fragment.mHeaderView.setContent(content);
        // Visibility is switched on only after the content is set, so this path never shows the
        // header empty.
        fragment.mHeaderView.setVisibility(View.VISIBLE);
    }
}
