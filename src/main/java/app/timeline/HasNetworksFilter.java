/*
 * Passes a cross-post action only when its collection of networks is non-empty, dropping actions
 * with no target network.
 */
package app.timeline;

import com.brivivel.android.app.providers.timeline.CrossPostAction;

import rx.functions.Func1;

public final class HasNetworksFilter implements Func1{public static final HasNetworksFilter INSTANCE=new HasNetworksFilter();@Override public Object call(final Object crossPostAction){return !((CrossPostAction)crossPostAction).getNetworks().isEmpty();}}
