/*
 * Error action for the login flow that hands any throwable to Utils.userError along with the
 * activity and two fixed strings.
 */
package app.rx.functions;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class LoginErrorHandler implements Action1<Throwable> {
	public final BaseAppActivity activity;
	public LoginErrorHandler(BaseAppActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void call(Throwable t) {
		Utils.userError(activity, t, "Error", "login flow error");
	}
}
