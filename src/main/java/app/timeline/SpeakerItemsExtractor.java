/*
 * Returns the items of a speakers feature passed through Utils.emptyIfNull. The argument must be a
 * SpeakersFeature.
 */
package app.timeline;

import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class SpeakerItemsExtractor implements Func1{public static final SpeakerItemsExtractor INSTANCE=new SpeakerItemsExtractor();@Override public Object call(final Object speakersFeature){return Utils.emptyIfNull(((SpeakersFeature)speakersFeature).getItems());}}
