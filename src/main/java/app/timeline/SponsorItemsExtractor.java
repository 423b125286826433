/*
 * Returns the items of a sponsors feature passed through Utils.emptyIfNull. The argument must be a
 * SponsorsFeature.
 */
package app.timeline;

import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class SponsorItemsExtractor implements Func1{public static final SponsorItemsExtractor INSTANCE=new SponsorItemsExtractor();@Override public Object call(final Object sponsersFeature){return Utils.emptyIfNull(((SponsorsFeature)sponsersFeature).getItems());}}
