/*
 * Forwards a click to a two-argument action, passing the interactive map and booth captured when
 * the listener was created. The clicked view itself is ignored.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.InteractiveMap;

import rx.functions.Action2;

public final class MapLocationClickListener implements View.OnClickListener {

  public final Action2 action;
  public final InteractiveMap map;
  public final Booth booth;

  public MapLocationClickListener(Action2 action, InteractiveMap map, Booth booth) {
    this.action = action;
    this.map = map;
    this.booth = booth;
  }

  @Override
  public final void onClick(View v) {

    action.call(map, booth);
  }
}
