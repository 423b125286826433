/*
 * Deferred check of whether a timeline item has post text once whitespace is trimmed.
 */
package app.timeline;

import android.text.TextUtils;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;

import rx.functions.Func0;

/**
 * The item is cast to TimeLinePost only inside call, so a non-post item fails there, not at
 * construction.
 */
public final class HasPostText implements Func0{public final AbstractTimeLineContentItem item;@Override public Object call(){return !TextUtils.isEmpty(((TimeLinePost)this.item).entry.attrs.text.trim());}public HasPostText(final AbstractTimeLineContentItem item){this.item=item;}}
