/*
 * Fills in and shows the dashboard fragment's header. Each emitted AppearanceSettings.State
 * supplies the appearance and colors for a new EventHeaderContentImpl, which is set on the header
 * view.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.widget.header.EventHeaderContentImpl;

import rx.functions.Action1;

public final class HeaderContentBinder implements Action1 {

  public final GuideDashboardListFragment fragment;

  public HeaderContentBinder(GuideDashboardListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object object) {
    AppearanceSettings.State s =
        (AppearanceSettings.State) object;

    fragment.mHeaderView.setContent(new EventHeaderContentImpl(
        fragment.getContext(), s.appearance(), s.colors())
    );

    // The header is made visible only after its content has been set.
    fragment.mHeaderView.setVisibility(View.VISIBLE);
  }

}
