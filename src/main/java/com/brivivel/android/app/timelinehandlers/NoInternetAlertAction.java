/*
 * RxJava error callback that, for any throwable it receives, shows an alert whose title and
 * no-internet message are both looked up from the stored context's string resources.
 */
package com.brivivel.android.app.timelinehandlers;

import android.content.Context;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class NoInternetAlertAction implements Action1 {
    public final Context context;

    @Override
    public final void call(Object obj) {
        Throwable e = (Throwable) obj;
        Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
    }

    public NoInternetAlertAction(Context context) {
        this.context = context;
    }
}
