/*
 * Maps any incoming value to the online state that NetworkChangeReceiver.isOnline reports for the
 * Context given at construction.
 */
package app.network.util;

import android.content.Context;

import com.brivivel.android.app.receivers.NetworkChangeReceiver;

import rx.functions.Func1;

public final class OnlineChecker implements Func1{public final Context context;@Override public Object call(final Object str){return NetworkChangeReceiver.isOnline(this.context);}public OnlineChecker(final Context context){this.context=context;}}
