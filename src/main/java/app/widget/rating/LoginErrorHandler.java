/*
 * Error callback for the login flow that passes any throwable to Utils.userError, with the owning
 * activity and a fixed title and log message.
 */
package app.widget.rating;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.Utils;

import lombok.RequiredArgsConstructor;

import rx.functions.Action1;

@RequiredArgsConstructor
public final class LoginErrorHandler implements Action1<Throwable> {
  public final BaseAppActivity activity;

  @Override
  public void call(Throwable throwable) {
    Utils.userError(activity, throwable, "Error", "login flow error");
  }
}
