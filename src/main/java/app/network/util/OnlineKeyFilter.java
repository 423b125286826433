/*
 * Passes only a key equal to the literal text NetworkChangeReceiver.KEY_IS_ONLINE; a null key
 * throws NullPointerException.
 */
package app.network.util;

import rx.functions.Func1;

public final class OnlineKeyFilter implements Func1{public static final OnlineKeyFilter INSTANCE=new OnlineKeyFilter();@Override public Object call(final Object key){return key.equals("NetworkChangeReceiver.KEY_IS_ONLINE");}}
