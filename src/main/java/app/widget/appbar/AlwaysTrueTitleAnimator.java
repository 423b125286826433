/*
 * Stateless title animator whose update hook returns true on every call, so one shared INSTANCE
 * serves all.
 */
package app.widget.appbar;

import com.brivivel.android.app.widget.behavior.AnimatableAppBarBehavior;

public final class AlwaysTrueTitleAnimator implements AnimatableAppBarBehavior.TitleAnimator {
  public static final AlwaysTrueTitleAnimator INSTANCE = new AlwaysTrueTitleAnimator();

  @Override
  public boolean onUpdate() {
    return true;
  }
}
