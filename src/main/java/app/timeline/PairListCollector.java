/*
 * Three-argument step that hands a pair, a list and a set to TimeLineAgregator.attachAdDetails and
 * then returns that same list.
 */
package app.timeline;

import android.util.Pair;

import com.brivivel.android.app.providers.timeline.TimeLineAgregator;

import java.util.List;
import java.util.Set;

import rx.functions.Func3;

/**
 * The list is returned by reference, so any changes attachAdDetails makes to it reach the caller.
 */
public final class PairListCollector implements Func3{public final TimeLineAgregator aggregator;@Override public Object call(final Object o,final Object o2,final Object o3){final TimeLineAgregator aggregator=this.aggregator;final Pair pair=(Pair)o;final List list=(List)o2;aggregator.attachAdDetails(pair,list,(Set)o3);return list;}public PairListCollector(final TimeLineAgregator aggregator){this.aggregator=aggregator;}}
